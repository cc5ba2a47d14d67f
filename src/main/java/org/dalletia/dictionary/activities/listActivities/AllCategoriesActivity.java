/*
 * Lists the categories and, on a tap, opens CategoryItemsActivity for the chosen category.
 * ListActivity takes its adapter from fragmentAdapter, and the tapped row's adapter id travels as
 * the "SELECTION" int extra, which CategoryItemsActivity reads to load that category.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import org.dalletia.dictionary.adapters.CategoryAdapter;
import org.dalletia.dictionary.fragments.listfragments.EnglishListFragment;

public final class AllCategoriesActivity extends ListActivity {
    private BaseAdapter _adapter;

    /**
     * Created once and kept in _adapter, so itemIdAtIndex reads the same adapter that ListActivity
     * handed to the fragment.
     */
    @Override
    protected BaseAdapter fragmentAdapter() {
        if (_adapter == null) {
            _adapter = new CategoryAdapter(this);
        }
        return _adapter;
    }

    @Override
    protected Fragment contentAreaFragment() {
        return new EnglishListFragment();
    }

    @Override
    protected String pageTitle() {
        return "Categories";
    }

    @Override
    public void onListItemClicked(Integer index) {
        navigateWithSelection(index);
    }

    //region Navigation

    private void navigateWithSelection(Integer index) {
        Intent intent = new Intent(this, CategoryItemsActivity.class);
        intent.putExtras( navigationBundle( index ) );
        startActivity(intent);
    }

    private Bundle navigationBundle(Integer index) {
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTION", itemIdAtIndex( index ));
        return bundle;
    }

    /**
     * getItemId returns a long; the cast keeps its low 32 bits so it fits Bundle.putInt.
     */
    private int itemIdAtIndex(Integer index) {
        return (int)_adapter.getItemId(index);
    }

    //endregion

}
