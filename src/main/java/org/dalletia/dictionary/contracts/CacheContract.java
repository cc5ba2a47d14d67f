package org.dalletia.dictionary.contracts;

import java.io.File;
import java.util.ArrayList;

/**
 * A local file cache filled from the server; listeners hear when each requested file arrives or fails.
 */
public interface CacheContract {
    /**
     * exists and get take the same name that was passed to cache.
     */
    boolean exists(String filename);
    void cache(String filename, OnCacheListenerContract listener);
    void cacheAll(ArrayList<String> filenames, OnCacheListenerContract listener);
    File get(String filename);
    void cancel();
}
