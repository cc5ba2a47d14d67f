/*
 * Builds Phrase entries from the datasource's phrase rows, passing each row's columns through the
 * base helpers into the Phrase constructor.
 */
package org.dalletia.dictionary.repositories.dictionaryitems;

import android.content.Context;

import java.util.ArrayList;

import org.dalletia.dictionary.models.dictionaryItems.Phrase;

public final class PhraseRepository extends DictionaryItemRepository {
    public PhraseRepository(Context context) {
        super(context);
    }

    protected ArrayList<Object[]> rawItems() {
        return _datasource.phrases();
    }

    protected Phrase createItem(Object[] rawItem) {
        // The audio id is passed before the image id to match the constructor's parameter order,
        // even though the row stores the image id first.
        return new Phrase(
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
