/*
 * Reads word type rows from the datasource and turns the id and name columns of each row into a
 * WordType object.
 */
package org.dalletia.dictionary.repositories.categorisations;

import android.content.Context;

import java.util.ArrayList;

import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.models.categorisations.WordType;

public final class WordTypeRepository extends CategorisationRepository {
    public WordTypeRepository(Context context) {
        super(context);
    }

    /**
     * Called from the base constructor, after _datasource has been assigned.
     */
    ArrayList<Object[]> rawItems() {
        return _datasource.wordTypes();
    }

    CategorisationContract createItem(Object[] rawItem) {
        return new WordType(itemId(rawItem), itemName(rawItem));
    }
}
