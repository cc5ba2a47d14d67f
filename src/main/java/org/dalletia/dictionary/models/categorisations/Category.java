/*
 * A categorisation subtype for categories, built from an id and a name.
 */
package org.dalletia.dictionary.models.categorisations;

public final class Category extends Categorisation {
    public Category(int id, String name) {
        super(id, name);
    }
}
