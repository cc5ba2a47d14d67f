package org.dalletia.dictionary.adapters.dictionaryItemAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.contracts.DictionaryItemAdapterContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;

/**
 * Base for lists of words and phrases. It keeps the very list it is given, so a caller that changes
 * that list and notifies the adapter sees the change; each row shows at least the English.
 */
public abstract class DictionaryItemAdapter extends BaseAdapter implements DictionaryItemAdapterContract {
    /**
     * Not final, since setItems replaces it. Rows change only after the caller calls
     * notifyDataSetChanged.
     */
    private ArrayList<DictionaryItemContract> _items;
    final Context _context;

    DictionaryItemAdapter(ArrayList<DictionaryItemContract> items, Context context) {
        _items = items;
        _context = context;
    }

    /**
     * The layout must hold a TextView with id english, which showItem fills for every row.
     */
    abstract int cellLayoutId();

    /**
     * Subclasses that show more call this first, then fill their own views.
     */
    void showItem(View cell, DictionaryItemContract item) {
        ((TextView) cell.findViewById(R.id.english)).setText(item.english());
    }

    @Override
    public void setItems(ArrayList<DictionaryItemContract> items) {
        _items = items;
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public DictionaryItemContract getItem(int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's own, so it stays with the item when the list is swapped or
        // filtered. A null id fails when it is unboxed.
        return getItem(position).id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : LayoutInflater.from(_context).inflate(cellLayoutId(), parent, false);
        showItem(cell, getItem(position));
        return cell;
    }
}
