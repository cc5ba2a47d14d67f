/*
 * Lists every category by name. The full list is read once from CategoryRepository in the
 * constructor and then served by position. Rows reuse the single-text cell layout of the English
 * lists.
 */
package org.dalletia.dictionary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.repositories.categorisations.CategoryRepository;

/**
 * Rows of every category by name, in the repository's order; a row's id is the category's id.
 */
public final class CategoryAdapter extends BaseAdapter {
    private final ArrayList<CategorisationContract> _categories;
    private final Context _context;

    public CategoryAdapter(Context context) {
        // The repository is queried only here, at construction; the rows then come from this list
        // for the adapter's life.
        _categories = new CategoryRepository(context).all();
        _context = context;
    }

    @Override
    public int getCount() {
        return _categories.size();
    }

    @Override
    public CategorisationContract getItem(int position) {
        return _categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A click listener receives the category's own id rather than the row position.
        return getItem(position).id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The whole inflated cell_english root is cast to TextView, so that layout's root must
        // itself be a TextView.
        TextView cell = (TextView) (convertView != null ? convertView : LayoutInflater.from(_context).inflate(R.layout.cell_english, parent, false));
        cell.setText(getItem(position).name());
        return cell;
    }
}
