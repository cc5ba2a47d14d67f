package org.dalletia.dictionary.contracts;

import java.util.ArrayList;

/**
 * An adapter whose rows are dictionary items; setItems swaps the list it shows.
 */
public interface DictionaryItemAdapterContract {
    /**
     * DictionaryItemAdapter does not redraw itself here, so call notifyDataSetChanged afterwards.
     */
    void setItems(ArrayList<DictionaryItemContract> items);
}
