package org.dalletia.dictionary.contracts;

import java.util.ArrayList;

/**
 * Raw rows of the dictionary: items as {id, english, translation, image id, audio id, category id, word type id}, categorisations as {id, name}.
 */
public interface DatasourceContract {
    /**
     * Each row is an Object array with its columns in the order given above.
     */
    ArrayList<Object[]> words();
    ArrayList<Object[]> phrases();
    ArrayList<Object[]> categories();
    ArrayList<Object[]> wordTypes();
}
