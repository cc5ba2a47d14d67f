/*
 * Keeps files fetched from a server API in a subfolder of the app's cache directory. Subclasses
 * supply the local folder name and the API path. A request collects the files that are missing,
 * along with their listeners, into pending lists. It passes them to a new AsyncDownloader and
 * empties the lists. get returns the path whether or not the file is there yet. cancel affects
 * only the most recent downloader.
 */
package org.dalletia.dictionary.services.FileCache;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

import org.dalletia.dictionary.contracts.CacheContract;
import org.dalletia.dictionary.contracts.OnCacheListenerContract;
import org.dalletia.dictionary.services.AsyncDownloader;

public abstract class FileCache implements CacheContract
{
    private final String _url;
    private final File _cacheDirectory;
    private final ArrayList<String> _filenames = new ArrayList<>();
    private final ArrayList<OnCacheListenerContract> _listeners = new ArrayList<>();

    /**
     * Holds only the latest task, because every cache call replaces it.
     */
    private AsyncTask _downloader;

    FileCache(Context context)
    {
        _cacheDirectory = new File(context.getCacheDir(), storageFolder());
        // The server base comes from the "dictionary.server" system property, with a built-in
        // default. For ImageCache, the base gets "/api/v1/image/" added, and the downloader then
        // appends the file name and "/download".
        _url = System.getProperty("dictionary.server", "https://dictionary.example").concat("/api/v1/").concat(apiFolder()).concat("/");
    }

    // Template Methods
    abstract String storageFolder();
    abstract String apiFolder();


    // Base Methods
    @Override
    public boolean exists(String filename)
    {
        File cachedFile = new File(_cacheDirectory, filename);

        // An empty file counts as missing, so a zero-length leftover is downloaded again.
        return cachedFile.exists() && cachedFile.length() > 0;
    }
    @Override
    public void cache(String filename, OnCacheListenerContract listener)
    {
        addIfNeedsCaching(filename, listener);

        // The downloader takes the pending files and their listeners, and both lists start again
        // empty, so no file is downloaded twice.
        _downloader = new AsyncDownloader(_url, _cacheDirectory, new ArrayList<>(_listeners)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _filenames.toArray(new String[_filenames.size()]));
        _filenames.clear();
        _listeners.clear();
    }
    @Override
    public void cacheAll(ArrayList<String> filenames, OnCacheListenerContract listener)
    {
        for (String filename : filenames)  addIfNeedsCaching(filename, listener);

        // Unlike cache, this uses execute, which on current Android runs tasks one at a time on a
        // shared serial executor.
        _downloader = new AsyncDownloader(_url, _cacheDirectory, new ArrayList<>(_listeners)).execute(_filenames.toArray(new String[_filenames.size()]));
        _filenames.clear();
        _listeners.clear();
    }
    private void addIfNeedsCaching(String filename, OnCacheListenerContract listener)
    {
        if(!exists(filename))
        {
            _filenames.add(filename);
            // A null listener is not stored, so the listener list can be shorter than the file
            // list.
            if(listener != null) _listeners.add(listener);
        }
    }
    @Override
    public File get(String filename)
    {
        return new File(_cacheDirectory.getAbsolutePath(), filename);
    }
    @Override
    public void cancel()
    {
        // Passing false does not interrupt a file in progress; the downloader stops after that
        // file.
        if(_downloader != null) _downloader.cancel(false);
    }
}
