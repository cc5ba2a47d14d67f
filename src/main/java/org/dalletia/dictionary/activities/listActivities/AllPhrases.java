/*
 * Shows every phrase in one list and opens DetailActivity for the tapped one. The phrases come
 * from PhraseRepository and are kept in a static list, so later screens of this class reuse them
 * instead of reading the repository again.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.dalletia.dictionary.adapters.dictionaryItemAdapters.EnglishCellAdapter;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.fragments.listfragments.EnglishListFragment;
import org.dalletia.dictionary.repositories.dictionaryitems.PhraseRepository;

public final class AllPhrases extends ListActivity {
    /**
     * Static, so it is shared by all instances and outlives a single screen.
     */
    private static ArrayList<DictionaryItemContract> _listItems = new ArrayList<>();

    @Override
    protected BaseAdapter fragmentAdapter() {
        return new EnglishCellAdapter(listItems(), this);
    }

    @Override
    protected Fragment contentAreaFragment() {
        return new EnglishListFragment();
    }

    @Override
    protected String pageTitle() {
        return "Common Phrases";
    }

    @Override
    public void onListItemClicked(Integer index) {
        navigateToDetailView( navigationBundle( index ) );
    }

    /**
     * TYPE is fixed to "PHRASE" because every row here comes from PhraseRepository.
     */
    private Bundle navigationBundle(Integer index) {
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTION", selectionIntegerId(index));
        bundle.putString("TYPE", "PHRASE");
        return bundle;
    }

    /**
     * Loads only while the cached list is empty; if the repository returns no phrases, the next
     * call tries again.
     */
    private ArrayList<DictionaryItemContract> listItems() {
        if (_listItems.isEmpty())
            _listItems = new PhraseRepository(this).all();
        return _listItems;
    }


}
