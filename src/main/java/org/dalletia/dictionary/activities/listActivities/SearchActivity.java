/*
 * Searches all words and phrases by text and shows the matches, opening DetailActivity for a
 * tapped row. The full list is loaded once into a static list and sorted; each text change sets
 * _searchQuery, refilters into _searchResults and pushes them into the adapter. A tapped row also
 * reports the current query through SearchTerm, unless the same term was the last one reported.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.dalletia.dictionary.adapters.dictionaryItemAdapters.EnglishTranslationCellAdapter;
import org.dalletia.dictionary.contracts.DictionaryItemAdapterContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.fragments.listfragments.SearchListFragment;
import org.dalletia.dictionary.repositories.dictionaryitems.PhraseRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;
import org.dalletia.dictionary.services.NaturalOrderComparator;
import org.dalletia.dictionary.services.SearchTerm;

public final class SearchActivity extends ListActivity implements TextWatcher {

    /**
     * Static, so the loaded list is shared by every instance and reused while it holds items.
     */
    private static ArrayList<DictionaryItemContract> _allItems = new ArrayList<>();
    private static final Comparator _sortComparator = new NaturalOrderComparator();

    private ArrayList<DictionaryItemContract> _searchResults = new ArrayList<>();
    private String _searchQuery = "";
    private SearchTerm _previousSearchTerm = new SearchTerm("");

    //region Fragment

    @Override
    protected void onCreate(Bundle savedInstance) {
        // super.onCreate builds the adapter through fragmentAdapter before setAllItems runs; with
        // an empty query filterResults makes _searchResults the same list object as _allItems, and
        // allItems fills that object in place, so the results see the loaded items.
        super.onCreate(savedInstance);
        setAllItems();
    }

    private void setAllItems() {
        if (_allItems.isEmpty())
            _allItems = allItems();
    }

    @Override
    protected BaseAdapter fragmentAdapter() {
        return listAdapter(listItems());
    }

    @Override
    protected Fragment contentAreaFragment() {
        return new SearchListFragment();
    }

    @Override
    protected String pageTitle() {
        return "Search";
    }

    @Override
    public void onListItemClicked(Integer index) {
        SearchTerm currentTerm = new SearchTerm(_searchQuery);
        // A term equal to the last reported one by SearchTerm.equals is not reported again, so
        // tapping several results for one query reports it once.
        if (!_previousSearchTerm.equals(currentTerm)) {
            _previousSearchTerm = currentTerm;
            currentTerm.report();
        }
        navigateToDetailView( navigationBundle( index ) );
    }

    private Bundle navigationBundle(Integer index) {
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTION", selectionIntegerId(index));
        bundle.putString("TYPE", selectionType(index));
        return bundle;
    }

    private BaseAdapter listAdapter(ArrayList<DictionaryItemContract> list) {
        return new EnglishTranslationCellAdapter(list, this);
    }

    //endregion

    //region Lists

    private ArrayList<DictionaryItemContract> listItems() {
        // With an empty query the results are _allItems itself, so this sort orders the shared
        // list.
        filterResults();
        Collections.sort(_searchResults, _sortComparator);
        return _searchResults;
    }

    private ArrayList<DictionaryItemContract> allItems() {
        // Adds into the existing _allItems rather than replacing it, which keeps any list aliasing
        // it in step.
        if (_allItems.isEmpty()) {
            _allItems.addAll(new WordRepository(this).all());
            _allItems.addAll(new PhraseRepository(this).all());
            Collections.sort(_allItems, _sortComparator);
        }
        return _allItems;
    }

    private void filterResults() {
        // An empty query shows everything; otherwise a new list is built and the shared one is
        // left untouched.
        if (_searchQuery.length() == 0)
            _searchResults = _allItems;
        else {
            _searchResults = new ArrayList<>();
            for (DictionaryItemContract item : _allItems)
                addToResultsIfSearchMatches(item);
        }
    }

    private void addToResultsIfSearchMatches(DictionaryItemContract item) {
        if (englishMatchesSearch(item) || translationMatchesSearch(item))
            _searchResults.add(item);
    }

    private boolean englishMatchesSearch(DictionaryItemContract item) {
        return stringMatchesSearch(item.english());
    }

    private boolean translationMatchesSearch(DictionaryItemContract item) {
        return stringMatchesSearch(item.translation());
    }

    private boolean stringMatchesSearch(String string) {
        // Case-insensitive substring test: the query "BRE" matches "bread" and "Fresh bread".
        return string.toLowerCase().contains(_searchQuery.toLowerCase());
    }

    private void updateFragmentItems() {
        ((DictionaryItemAdapterContract) _fragmentAdapter).setItems(_searchResults);
        _fragmentAdapter.notifyDataSetChanged();
    }

    //endregion

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable search) {
        // Each edit refilters from the whole list, not from the previous results, so deleting
        // characters widens the matches again.
        _searchQuery = search.toString();
        filterResults();
        updateFragmentItems();
    }
}
