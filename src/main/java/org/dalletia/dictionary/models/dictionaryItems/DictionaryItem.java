/*
 * Holds an immutable, serializable dictionary entry: the English text, its translation, image and
 * audio ids, and links to a category and a word type. The ids are returned boxed as Integer
 * through the contract. Repositories build entries from raw datasource rows.
 */
package org.dalletia.dictionary.models.dictionaryItems;

import java.io.Serializable;

import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;

public abstract class DictionaryItem implements DictionaryItemContract, Serializable {
    private final int _id;
    private final String _english;
    private final String _translation;
    private final int _imageId;
    private final int _audioId;
    private final CategorisationContract _category;
    private final CategorisationContract _wordType;

    /**
     * The constructor takes audioId before imageId, the reverse of the field order, so callers
     * must pass them in that sequence.
     */
    DictionaryItem(int id, String english, String translation, int audioId, int imageId, CategorisationContract category, CategorisationContract wordType) {
        _id = id;
        _english = english;
        _translation = translation;
        _audioId = audioId;
        _imageId = imageId;
        _category = category;
        _wordType = wordType;
    }

    @Override
    public String english() {
        return _english;
    }

    @Override
    public String translation() {
        return _translation;
    }

    @Override
    public Integer id() {
        return _id;
    }

    @Override
    public CategorisationContract wordType() {
        return _wordType;
    }

    @Override
    public CategorisationContract category() {
        return _category;
    }

    @Override
    public Integer audioId() {
        return _audioId;
    }

    @Override
    public Integer imageId() {
        return _imageId;
    }

    /**
     * Gives the English text in lower case, so "Hello" becomes "hello"; english must be non-null
     * for this call.
     */
    @Override
    public String toString() {
        return english().toLowerCase();
    }
}
