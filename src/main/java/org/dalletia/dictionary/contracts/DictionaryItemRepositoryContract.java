package org.dalletia.dictionary.contracts;

import java.util.ArrayList;

/**
 * Gives every dictionary item of one kind, or one by its id.
 */
public interface DictionaryItemRepositoryContract {
    ArrayList<DictionaryItemContract> all();
    /**
     * The tests expect null for an id that has no row.
     */
    DictionaryItemContract get(int id);
}
