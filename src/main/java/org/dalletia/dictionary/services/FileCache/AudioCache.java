/*
 * Stores audio files in an "audio" cache folder, fetched from the API's audio path.
 */
package org.dalletia.dictionary.services.FileCache;

import android.content.Context;

public final class AudioCache extends FileCache
{
    public AudioCache(Context context) { super(context); }


    // Template Methods
    @Override String storageFolder()  { return "audio"; }
    @Override String apiFolder()      { return "audio"; }
}
