/*
 * A categorisation subtype for word types, built from an id and a name.
 */
package org.dalletia.dictionary.models.categorisations;

public final class WordType extends Categorisation {
    public WordType(int id, String name) {
        super(id, name);
    }
}
