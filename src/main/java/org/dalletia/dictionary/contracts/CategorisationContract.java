package org.dalletia.dictionary.contracts;

/**
 * A named grouping of dictionary items, such as a category or a word type.
 */
public interface CategorisationContract {
    /**
     * Categorisation boxes an int here, so it never returns null.
     */
    Integer id();
    String name();
}
