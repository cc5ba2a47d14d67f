/*
 * Shows the words and phrases that belong to one category, sorted in natural order, and opens
 * DetailActivity for a tapped row. The category id arrives as the "SELECTION" int extra set by
 * AllCategoriesActivity; selectedCategory loads it and both the title and the filter use it. Each
 * row's TYPE is taken from the item's class, since the list mixes both kinds.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.dalletia.dictionary.adapters.dictionaryItemAdapters.EnglishTranslationCellAdapter;
import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.fragments.listfragments.EnglishTranslationListFragment;
import org.dalletia.dictionary.repositories.categorisations.CategoryRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.PhraseRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;
import org.dalletia.dictionary.services.NaturalOrderComparator;

public final class CategoryItemsActivity extends ListActivity {
    private CategorisationContract _category;
    private static final Comparator _sortComparator = new NaturalOrderComparator();

    @Override
    protected BaseAdapter fragmentAdapter() {
        return new EnglishTranslationCellAdapter(listItems(), this);
    }

    @Override
    protected Fragment contentAreaFragment() {
        return new EnglishTranslationListFragment();
    }

    @Override
    protected String pageTitle() {
        return selectedCategory().name();
    }

    /**
     * Loaded lazily and cached in _category, so calls from pageTitle and from every pass of the
     * filter loop reach the repository only while _category is null.
     */
    private CategorisationContract selectedCategory() {
        if (_category == null)
            _category = new CategoryRepository(this).get(getIntent().getExtras().getInt("SELECTION"));
        return _category;
    }

    @Override
    public void onListItemClicked(Integer index) {
        navigateToDetailView(navigationBundle(index));
    }

    //region Navigation

    private Bundle navigationBundle(Integer index) {
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTION", selectionIntegerId(index));
        bundle.putString("TYPE", selectionType(index));
        return bundle;
    }

    //endregion

    //region Lists

    private ArrayList<DictionaryItemContract> listItems() {
        ArrayList<DictionaryItemContract> items = new ArrayList<>();
        ArrayList<DictionaryItemContract> allItems = new WordRepository(this).all();
        allItems.addAll(new PhraseRepository(this).all());

        for (DictionaryItemContract item : allItems)
            addItemIfInCategory(items, selectedCategory(), item);

        Collections.sort(items, _sortComparator);
        return items;
    }

    /**
     * Items with no category are skipped; ids are compared with equals, so two equal ids held as
     * distinct objects still match.
     */
    private void addItemIfInCategory(ArrayList<DictionaryItemContract> items, CategorisationContract category, DictionaryItemContract item) {
        if (item.category() == null)
            return;

        if (item.category().id().equals(category.id()))
            items.add(item);
    }


    //endregion
}
