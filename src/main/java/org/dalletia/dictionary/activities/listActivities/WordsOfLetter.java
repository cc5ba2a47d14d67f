/*
 * Lists the words whose English text starts with the letter passed in the "SELECTION" extra, and
 * opens DetailActivity for a tapped row. The letter is also the page title; the value "#" selects
 * every word starting with something other than an ASCII letter. Rows keep WordRepository's order,
 * and TYPE is always "WORD" since only words are loaded.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.dalletia.dictionary.adapters.dictionaryItemAdapters.EnglishTranslationCellAdapter;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.fragments.listfragments.EnglishTranslationListFragment;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;

public final class WordsOfLetter extends ListActivity {

    //region Fragment Methods

    @Override
    protected BaseAdapter fragmentAdapter() {
        return listAdapter(listItems());
    }

    @Override
    protected Fragment contentAreaFragment() {
        return new EnglishTranslationListFragment();
    }

    @Override
    protected String pageTitle() {
        return selectedLetter();
    }

    @Override
    public void onListItemClicked(Integer index) {
        navigateToDetailView(navigationBundle(index));
    }

    private Bundle navigationBundle(Integer index) {
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTION", selectionIntegerId(index));
        bundle.putString("TYPE", "WORD");
        return bundle;
    }

    private EnglishTranslationCellAdapter listAdapter(ArrayList<DictionaryItemContract> list) {
        return new EnglishTranslationCellAdapter( list, this);
    }

    //endregion

    //region Lists

    private ArrayList<DictionaryItemContract> listItems() {
        ArrayList<DictionaryItemContract> items = new ArrayList<>();
        ArrayList<DictionaryItemContract> allItems = new WordRepository(this).all();

        for (DictionaryItemContract item : allItems )
            addItemIfStartingWith( items, item, selectedLetter() );

        return items;
    }

    private void addItemIfStartingWith(ArrayList<DictionaryItemContract> items, DictionaryItemContract item, String start) {
        // Only the exact string "#" picks the symbol test; any other value is used as a prefix.
        if ( start.equals("#") )
            addItemIfStartingWithSymbol(items, item);
        else
            addItemIfStartingWithLetter(items, item);
    }

    private void addItemIfStartingWithLetter(ArrayList<DictionaryItemContract> items, DictionaryItemContract item) {
        // Case-insensitive prefix test: selection "B" keeps "bread" and "Butter".
        if( item.english().toLowerCase().startsWith( selectedLetter().toLowerCase() ))
            items.add(item);
    }

    private void addItemIfStartingWithSymbol(ArrayList<DictionaryItemContract> items, DictionaryItemContract item) {
        // The regex needs a first character outside a to z and A to Z, then anything, so "3D" and
        // "éclair" match and an empty word does not.
        if( item.english().matches("^[^a-zA-Z][\\s\\S]*"))
            items.add(item);
    }
    //endregion

    //region Helper Methods

    private String selectedLetter() {
        // The extras are read fresh on each call; nothing here caches the letter.
        return getIntent()
                .getExtras()
                .getString("SELECTION");
    }

    //endregion
}
