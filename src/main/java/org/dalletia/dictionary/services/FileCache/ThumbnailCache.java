/*
 * Stores thumbnails in a "thumbnails" cache folder, fetched from the API's thumbnail path.
 */
package org.dalletia.dictionary.services.FileCache;

import android.content.Context;

public final class ThumbnailCache extends FileCache
{
    public ThumbnailCache(Context context) { super(context); }


    // Template Methods
    @Override String storageFolder()  { return "thumbnails"; }
    @Override String apiFolder()      { return "thumbnail"; }
}
