/*
 * Shows every word and phrase that has an image, in random order, and fills a thumbnail cache for
 * them while the screen is visible. The item list is static: it is built and shuffled once, then
 * reused, so the order stays the same on later visits. onCreate fills _items before ListActivity
 * builds the adapter from it, and caching runs from onResume to onPause with the adapter passed as
 * its listener.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.dalletia.dictionary.adapters.dictionaryItemAdapters.ImageCellAdapter;
import org.dalletia.dictionary.contracts.CacheContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.contracts.DictionaryItemRepositoryContract;
import org.dalletia.dictionary.contracts.OnCacheListenerContract;
import org.dalletia.dictionary.fragments.listfragments.ImageListFragment;
import org.dalletia.dictionary.repositories.dictionaryitems.PhraseRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;
import org.dalletia.dictionary.services.FileCache.ThumbnailCache;

public final class ImagesActivity extends ListActivity {
    /**
     * Shared by all instances; listItems returns it as is once it holds any item.
     */
    private static ArrayList<DictionaryItemContract> _items = new ArrayList<>();
    private CacheContract _cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which calls fragmentAdapter and so reads _items.
        _items = listItems();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Caching starts in onResume and is cancelled in onPause, so it restarts each time the
        // screen returns.
        startCaching();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // _cache is set in onResume, which always runs before onPause, so it is not null here.
        _cache.cancel();
    }

    //region Fragment

    @Override
    protected BaseAdapter fragmentAdapter() {
        return new ImageCellAdapter(_items, this);
    }

    @Override
    protected Fragment contentAreaFragment() {
        return new ImageListFragment();
    }

    @Override
    protected String pageTitle() {
        return "Traditional Search";
    }

    @Override
    public void onListItemClicked(Integer index) {
        navigateToDetailView( navigationBundle( index) );
    }

    private Bundle navigationBundle(Integer index) {
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTION", selectionIntegerId(index));
        bundle.putString("TYPE", selectionType(index));
        return bundle;
    }

    //endregion

    //region Lists

    private ArrayList<DictionaryItemContract> listItems() {
        ArrayList<DictionaryItemContract> imageItems;

        // An empty list means nothing was loaded yet or no item had an image; both cases rebuild.
        if ( !_items.isEmpty() )
            imageItems = _items;
        else {
            imageItems = allWithImages(new WordRepository(this));
            imageItems.addAll( allWithImages(new PhraseRepository(this)) );
            // Shuffled only on this build; later reuse keeps the shuffled order.
            Collections.shuffle( imageItems );
        }

        return imageItems;
    }

    private ArrayList<DictionaryItemContract> allWithImages(DictionaryItemRepositoryContract repository) {
        ArrayList<DictionaryItemContract> allItems = repository.all();
        ArrayList<DictionaryItemContract> allWithImages = new ArrayList<>();

        for (DictionaryItemContract item : allItems)
            addIfHasImage(allWithImages, item);

        return allWithImages;
    }

    private void addIfHasImage(ArrayList<DictionaryItemContract> list, DictionaryItemContract item) {
        // An imageId of zero or less counts as no image.
        if( item.imageId() > 0 )
            list.add(item);
    }
    //endregion

    //region Cache

    private void startCaching() {
        if ( _cache == null) _cache = new ThumbnailCache(this);
        // The adapter must implement OnCacheListenerContract or this cast throws
        // ClassCastException.
        _cache.cacheAll(allFilenames(), (OnCacheListenerContract) _fragmentAdapter);
    }

    /**
     * Each filename is the image id as text, for example imageId 42 gives "42", in the same order
     * as _items.
     */
    private ArrayList<String> allFilenames() {
        ArrayList<String> files = new ArrayList<>();

        for (DictionaryItemContract item : _items)
            files.add( item.imageId().toString() );

        return files;
    }

    //endregion
}
