/*
 * Reads category rows from the datasource and turns the id and name columns of each row into a
 * Category object.
 */
package org.dalletia.dictionary.repositories.categorisations;

import android.content.Context;

import java.util.ArrayList;

import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.models.categorisations.Category;

public final class CategoryRepository extends CategorisationRepository {
    public CategoryRepository(Context context) {
        super(context);
    }

    /**
     * Called from the base constructor, after _datasource has been assigned.
     */
    ArrayList<Object[]> rawItems() {
        return _datasource.categories();
    }

    CategorisationContract createItem(Object[] rawItem) {
        return new Category(itemId(rawItem), itemName(rawItem));
    }
}
