/*
 * The word form of a dictionary entry; it adds no behaviour and passes every constructor argument
 * straight to the base, with audio id before image id.
 */
package org.dalletia.dictionary.models.dictionaryItems;

import org.dalletia.dictionary.contracts.CategorisationContract;

public final class Word extends DictionaryItem {
    public Word(int id, String english, String maori, int audioId, int imageId, CategorisationContract category, CategorisationContract wordType) {
        super(id, english, maori, audioId, imageId, category, wordType);
    }
}
