/*
 * Stores full images in an "images" cache folder, fetched from the API's image path.
 */
package org.dalletia.dictionary.services.FileCache;

import android.content.Context;

public final class ImageCache extends FileCache
{
    public ImageCache(Context context) { super(context); }


    // Template Methods
    @Override String storageFolder()  { return "images"; }
    @Override String apiFolder()      { return "image"; }
}
