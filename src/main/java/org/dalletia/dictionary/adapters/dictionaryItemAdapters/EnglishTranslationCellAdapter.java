/*
 * Shows each dictionary item in a two-line cell. The base adapter inflates the layout that
 * cellLayoutId names and calls showItem, and this override adds the translation after the base has
 * set the English.
 */
package org.dalletia.dictionary.adapters.dictionaryItemAdapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.contracts.DictionaryItemContract;

/**
 * Rows that show the English with its translation beneath.
 */
public final class EnglishTranslationCellAdapter extends DictionaryItemAdapter {
    public EnglishTranslationCellAdapter(ArrayList<DictionaryItemContract> items, Context context) {
        super(items, context);
    }

    @Override
    int cellLayoutId() {
        return R.layout.cell_english_translation;
    }

    @Override
    void showItem(View cell, DictionaryItemContract item) {
        // The English is filled first by the base call; the cell_english_translation layout must
        // hold both the english and the translation views.
        super.showItem(cell, item);
        ((TextView) cell.findViewById(R.id.translation)).setText(item.translation());
    }
}
