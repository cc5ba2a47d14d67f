package org.dalletia.dictionary.contracts;

/**
 * Hears the end of a file's download.
 */
public interface OnCacheListenerContract {
    void onCache();
    /**
     * Called in place of onCache when a download cannot complete.
     */
    void onCacheFailed();
}
