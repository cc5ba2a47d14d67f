/*
 * Loads categorisation records once, in the constructor. A subclass supplies the raw rows from the
 * datasource and turns each row into an object. The list is then sorted with the shared
 * NaturalOrderComparator and kept in memory. Listing and lookups read only that list, so later
 * datasource changes are not seen.
 */
package org.dalletia.dictionary.repositories.categorisations;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.contracts.CategorisationRepositoryContract;
import org.dalletia.dictionary.contracts.DatasourceContract;
import org.dalletia.dictionary.services.Database;
import org.dalletia.dictionary.services.NaturalOrderComparator;

public abstract class CategorisationRepository implements CategorisationRepositoryContract {
    private static final Comparator _sortComparator = new NaturalOrderComparator();
    private final ArrayList<CategorisationContract> _items = new ArrayList<>();
    final DatasourceContract _datasource;

    CategorisationRepository(Context context) {
        // The datasource is assigned before loadItems because subclasses read _datasource in
        // rawItems, which runs from inside this constructor.
        _datasource = new Database(context);

        loadItems();
        sortItems();
    }

    abstract ArrayList<Object[]> rawItems();

    abstract CategorisationContract createItem(Object[] rawItem);

    @Override
    public ArrayList<CategorisationContract> all() {
        // Returns the repository's own list rather than a copy, so a caller that changes it alters
        // what later calls to all and get see.
        return _items;
    }

    @Override
    public CategorisationContract get(int id) {
        // A linear scan that returns the first item with a matching id, or null when none matches;
        // for example, get(99) with no id 99 gives null.
        for (CategorisationContract item : _items) {
            if (item.id() == id) {
                return item;
            }
        }

        return null;
    }

    private void loadItems() {
        ArrayList<Object[]> rawData = rawItems();

        for (Object[] rawItem : rawData) {
            _items.add(createItem(rawItem));
        }
    }

    private void sortItems() {
        Collections.sort(_items, _sortComparator);
    }

    int itemId(Object[] rawItem) {
        // Column 0 holds the id; the raw value is turned into a string and then parsed, so 7 and
        // "7" both give 7, and non-numeric text throws NumberFormatException.
        return Integer.parseInt(rawItem[0].toString());
    }

    String itemName(Object[] rawItem) {
        return rawItem[1].toString();
    }
}
