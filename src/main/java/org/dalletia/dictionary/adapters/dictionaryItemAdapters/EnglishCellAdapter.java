/*
 * Shows dictionary items one line each. The base adapter supplies the list handling, ids and the
 * English text, and this subclass supplies only the layout.
 */
package org.dalletia.dictionary.adapters.dictionaryItemAdapters;

import android.content.Context;

import java.util.ArrayList;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.contracts.DictionaryItemContract;

/**
 * Rows that show the English alone.
 */
public final class EnglishCellAdapter extends DictionaryItemAdapter {
    public EnglishCellAdapter(ArrayList<DictionaryItemContract> items, Context context) {
        super(items, context);
    }

    /**
     * The layout is the only thing that changes here; the inherited showItem fills the english
     * view.
     */
    @Override
    int cellLayoutId() {
        return R.layout.cell_english;
    }
}
