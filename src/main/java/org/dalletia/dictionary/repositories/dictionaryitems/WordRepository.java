/*
 * Builds Word entries from the datasource's word rows, passing each row's columns through the base
 * helpers into the Word constructor.
 */
package org.dalletia.dictionary.repositories.dictionaryitems;

import android.content.Context;

import java.util.ArrayList;

import org.dalletia.dictionary.models.dictionaryItems.Word;

public final class WordRepository extends DictionaryItemRepository {
    public WordRepository(Context context) {
        super(context);
    }

    protected ArrayList<Object[]> rawItems() {
        return _datasource.words();
    }

    protected Word createItem(Object[] rawItem) {
        // The audio id is passed before the image id to match the constructor's parameter order,
        // even though the row stores the image id first.
        return new Word(
                itemId(rawItem),
                itemEnglish(rawItem),
                itemTranslation(rawItem),
                itemAudioId(rawItem),
                itemImageId(rawItem),
                itemCategory(rawItem),
                itemWordType(rawItem)
        );
    }
}
