package org.dalletia.dictionary.contracts;

import java.util.ArrayList;

/**
 * Gives every categorisation of one kind, or one by its id.
 */
public interface CategorisationRepositoryContract {
    /**
     * The tests expect categories and word types sorted by name in natural order.
     */
    ArrayList<CategorisationContract> all();
    CategorisationContract get(int id);
}
