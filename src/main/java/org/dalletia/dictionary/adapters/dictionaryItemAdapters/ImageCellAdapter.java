package org.dalletia.dictionary.adapters.dictionaryItemAdapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.contracts.CacheContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.contracts.OnCacheListenerContract;
import org.dalletia.dictionary.services.FileCache.ThumbnailCache;

/**
 * Rows that show the item's thumbnail beside its English. A thumbnail that is not cached yet shows
 * a placeholder; the rows are redrawn as each download ends.
 */
public final class ImageCellAdapter extends DictionaryItemAdapter implements OnCacheListenerContract {
    private final CacheContract _cache;

    public ImageCellAdapter(ArrayList<DictionaryItemContract> items, Context context) {
        super(items, context);
        // This adapter only reads the cache and never asks it to download.
        _cache = new ThumbnailCache(context);
    }

    @Override
    int cellLayoutId() {
        return R.layout.cell_image;
    }

    @Override
    void showItem(View cell, DictionaryItemContract item) {
        super.showItem(cell, item);
        ImageView thumbnail = (ImageView) cell.findViewById(R.id.thumbnail);
        // The file name is the image id in decimal, so id 7 gives "7". A null image id fails here.
        String filename = item.imageId().toString();

        // The placeholder is set again for recycled cells; otherwise a cell would keep the
        // previous row's thumbnail.
        if (_cache.exists(filename))
            thumbnail.setImageBitmap(BitmapFactory.decodeFile(_cache.get(filename).getPath()));
        else
            thumbnail.setImageResource(R.drawable.placeholder);
    }

    public void onCache() {
        // Redraws every row on show, so each cell checks the cache again. It is called once per
        // finished file.
        notifyDataSetChanged();
    }

    /**
     * A thumbnail that could not be downloaded keeps its placeholder.
     */
    public void onCacheFailed() { }
}
