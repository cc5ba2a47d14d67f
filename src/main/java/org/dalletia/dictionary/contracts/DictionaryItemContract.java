package org.dalletia.dictionary.contracts;

/**
 * A word or phrase with its translation, media ids and categorisations.
 */
public interface DictionaryItemContract {
    String english();
    String translation();
    Integer id();
    CategorisationContract wordType();
    CategorisationContract category();
    Integer audioId();
    /**
     * An id of 0 means that the item has no image.
     */
    Integer imageId();
}
