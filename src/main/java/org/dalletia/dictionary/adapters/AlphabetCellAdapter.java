/*
 * Backs the alphabet list. Each row shows the letter that AlphabetRepository gives for its
 * position, next to the count string at the same position in the counts list. The number of rows
 * comes from the counts list alone, so the counts must be in alphabet order. The list must also
 * hold no more than the 27 rows the alphabet has.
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
import org.dalletia.dictionary.repositories.AlphabetRepository;

/**
 * One row per letter with its word count; the counts line up with the alphabet's rows. A row's item
 * is its letter.
 */
public final class AlphabetCellAdapter extends BaseAdapter {
    /**
     * Position i belongs to the letter at alphabet position i, so index 0 is "A" and index 26 is
     * "#". An index past 26 makes the letter's substring call throw.
     */
    private final ArrayList<String> _wordCounts;
    private final AlphabetRepository _alphabet;
    private final Context _context;

    public AlphabetCellAdapter(ArrayList<String> wordCounts, AlphabetRepository alphabet, Context context) {
        _wordCounts = wordCounts;
        _alphabet = alphabet;
        _context = context;
    }

    @Override
    public int getCount() {
        return _wordCounts.size();
    }

    @Override
    public String getItem(int position) {
        return _alphabet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Letters have no ids of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; otherwise cell_alphabet is inflated without
        // attaching it, since the list attaches the returned view itself.
        View cell = convertView != null ? convertView : LayoutInflater.from(_context).inflate(R.layout.cell_alphabet, parent, false);
        ((TextView) cell.findViewById(R.id.letter)).setText(getItem(position));
        ((TextView) cell.findViewById(R.id.count)).setText(_wordCounts.get(position));
        return cell;
    }
}
