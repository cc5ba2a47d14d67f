/*
 * Loads dictionary entries once, in the constructor. Each row's category and word type ids are
 * resolved against categorisation repositories that are built first. The entries are then sorted
 * and served from memory. Subclasses pick the datasource query and the entry type, while the base
 * maps the seven fixed row columns. Each construction opens its own Database, and each
 * categorisation repository opens one more.
 */
package org.dalletia.dictionary.repositories.dictionaryitems;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.contracts.CategorisationRepositoryContract;
import org.dalletia.dictionary.contracts.DatasourceContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.contracts.DictionaryItemRepositoryContract;
import org.dalletia.dictionary.repositories.categorisations.CategoryRepository;
import org.dalletia.dictionary.repositories.categorisations.WordTypeRepository;
import org.dalletia.dictionary.services.Database;
import org.dalletia.dictionary.services.NaturalOrderComparator;

public abstract class DictionaryItemRepository implements DictionaryItemRepositoryContract {
    private static final Comparator _sortComparator = new NaturalOrderComparator();

    /**
     * These fields are static, so every instance shares the two repositories, and each new
     * construction replaces them with fresh ones.
     */
    private static CategorisationRepositoryContract _categoryRepository;
    private static CategorisationRepositoryContract _wordTypeRepository;

    private final ArrayList<DictionaryItemContract> _items = new ArrayList<>();
    final DatasourceContract _datasource;

    DictionaryItemRepository(Context context) {
        _datasource = new Database(context);

        // Both repositories must exist before loadItems, because createItem in subclasses calls
        // itemCategory and itemWordType, which read them.
        _categoryRepository = new CategoryRepository(context);
        _wordTypeRepository = new WordTypeRepository(context);

        loadItems();
        sortItems();
    }

    abstract ArrayList<Object[]> rawItems();

    abstract DictionaryItemContract createItem(Object[] rawItem);

    @Override
    public ArrayList<DictionaryItemContract> all() {
        return _items;
    }

    @Override
    public DictionaryItemContract get(int id) {
        // A linear scan that returns the first entry with a matching id, or null when none
        // matches.
        for (DictionaryItemContract item : _items) {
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
        // Columns are fixed by position: 0 id, 1 English, 2 translation, 3 image id, 4 audio id, 5
        // category id, 6 word type id.
        return Integer.parseInt(rawItem[0].toString());
    }

    String itemEnglish(Object[] rawItem) {
        return rawItem[1].toString();
    }

    String itemTranslation(Object[] rawItem) {
        return rawItem[2].toString();
    }

    int itemImageId(Object[] rawItem) {
        // For a row holding "12" in column 3 and "30" in column 4, the image id is 12 and the
        // audio id is 30.
        return Integer.parseInt(rawItem[3].toString());
    }

    int itemAudioId(Object[] rawItem) {
        return Integer.parseInt(rawItem[4].toString());
    }

    CategorisationContract itemCategory(Object[] rawItem) {
        // An unknown category id gets null back from the repository's get, so the entry then holds
        // a null category; word types behave the same way.
        return _categoryRepository.get(Integer.parseInt(rawItem[5].toString()));
    }

    CategorisationContract itemWordType(Object[] rawItem) {
        return _wordTypeRepository.get(Integer.parseInt(rawItem[6].toString()));
    }
}
