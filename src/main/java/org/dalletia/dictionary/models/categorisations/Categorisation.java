package org.dalletia.dictionary.models.categorisations;

import java.io.Serializable;

import org.dalletia.dictionary.contracts.CategorisationContract;

/**
 * Immutable grouping with an id and a display name. Serializable, since dictionary items carry
 * their category and word type in their serialised form.
 */
public abstract class Categorisation implements CategorisationContract, Serializable {
    /**
     * Stored as an int, so id() never returns null.
     */
    private final int _id;
    private final String _name;

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    Categorisation(int id, String name) {
        _id = id;
        _name = name;
    }

    @Override
    public Integer id() {
        return _id;
    }

    @Override
    public String name() {
        return _name;
    }

    /**
     * Used as the sort key by the repositories' comparator, so categorisations sort by name.
     */
    @Override
    public String toString() {
        return name();
    }
}
