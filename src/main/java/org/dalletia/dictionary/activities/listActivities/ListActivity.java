/*
 * Base screen for the list activities: it builds the subclass's adapter, hands it to the content
 * fragment and offers shared helpers for opening DetailActivity. Subclasses supply
 * fragmentAdapter, contentAreaFragment and pageTitle, and read a row's id and kind through
 * selectionIntegerId and selectionType.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import org.dalletia.dictionary.activities.DetailActivity;
import org.dalletia.dictionary.activities.RootActivity;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.contracts.ListActivityContract;
import org.dalletia.dictionary.contracts.ListFragmentContract;
import org.dalletia.dictionary.models.dictionaryItems.Word;

public abstract class ListActivity extends RootActivity implements ListActivityContract {
    /**
     * Package-private so subclasses in this package read the adapter directly.
     */
    BaseAdapter _fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The adapter is created after super.onCreate and before setFragmentAdapter passes it on;
        // the fragment must implement ListFragmentContract or that cast throws ClassCastException.
        super.onCreate(savedInstanceState);
        createFragmentAdapter();
        setFragmentAdapter();
    }

    private void setFragmentAdapter() {
        ((ListFragmentContract) _contentAreaFragment).setAdapter(_fragmentAdapter);
    }

    private void createFragmentAdapter() {
        _fragmentAdapter = fragmentAdapter();
    }

    protected abstract BaseAdapter fragmentAdapter();

    @Override
    protected abstract Fragment contentAreaFragment();

    //region Navigation

    void navigateToDetailView(Bundle bundle) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //endregion

    //region Helper Methods

    Integer selectionIntegerId(Integer index) {
        Long longId = _fragmentAdapter.getItemId(index);
        return longId.intValue();
    }

    String selectionType(int index) {
        DictionaryItemContract item = (DictionaryItemContract) _fragmentAdapter.getItem(index);

        // Exact class comparison: only a Word itself yields "WORD"; every other item, including
        // any subclass of Word, yields "PHRASE".
        return item.getClass() == Word.class ? "WORD" : "PHRASE";
    }

    //endregion
}
