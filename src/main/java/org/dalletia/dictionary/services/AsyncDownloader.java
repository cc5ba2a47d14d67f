/*
 * Downloads a batch of named files from a server folder into a local cache directory, one file at
 * a time on a background thread. It creates the directory when built, fetches each file with basic
 * authentication, and writes it under the same name. After each file it tells the listener at the
 * same position whether the download worked, on the UI thread. Cancelling stops the batch once the
 * current file is done.
 */
package org.dalletia.dictionary.services;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.dalletia.dictionary.contracts.OnCacheListenerContract;

public final class AsyncDownloader extends AsyncTask<String[], Integer, Void>
{
    /**
     * Already ends in the API folder and a slash, so only the file name and "/download" are
     * appended.
     */
    private final String _baseUrl;
    private final File _cacheDirectory;
    private ArrayList<OnCacheListenerContract> _listeners = new ArrayList<>();

    public AsyncDownloader(String url, File directory, ArrayList<OnCacheListenerContract> listeners)
    {
        _baseUrl = url;
        _cacheDirectory = directory;
        _listeners = listeners;


        makeCacheDirectory();
    }

    private void makeCacheDirectory()
    {
        if(_cacheDirectory.exists()) return;

        boolean directoryCreated = _cacheDirectory.mkdirs();

        if(!directoryCreated)
        {
            // Only logged: each later download then fails when opening its output file and is
            // reported as failed.
            Log.e("CACHE FOLDER CREATION", "Unable to create the cache directory.");
        }
    }

    @Override
    protected final Void doInBackground(String[]... filenames)
    {
        // Only the first varargs array is read; it holds the whole batch.
        for(int count = 0; count < filenames[0].length; count++)
        {
            // Publishes the file's index and its result, which is zero on failure and nonzero on
            // success.
            publishProgress(count, (int) attemptDownload(filenames[0][count]));

            // Checked after each file, so a cancel never cuts a file off midway.
            if(isCancelled()) break;
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... i)
    {
        if(!_listeners.isEmpty())
        {
            // A result of zero means the download failed; any other value counts as cached.
            if(i[1] == 0) { _listeners.get(i[0]).onCacheFailed();   }
            else          { _listeners.get(i[0]).onCache();         }
        }
    }

    private long attemptDownload(String filename)
    {
        // Any exception becomes a zero result, which listeners see as onCacheFailed, and the part
        // of the file written so far is deleted, so it is not taken as cached.
        try                   { return download(filename); }
        catch (Exception ex) { ex.printStackTrace();  new File(_cacheDirectory, filename).delete();  return 0; }
    }

    private long download(String filename) throws IOException
    {
        // The request URL is the base URL, then the file name, then "/download".
        URL url = new URL(_baseUrl + filename + "/download");
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestProperty("Authorization", "Basic "+ authentication());

        InputStream in = new BufferedInputStream(urlConnection.getInputStream());
        FileOutputStream out = new FileOutputStream(new File(_cacheDirectory.getAbsolutePath(), filename));

        byte[] buffer = new byte[1024];
        int bytesRead;

        try     { while ((bytesRead = in.read(buffer)) != -1) { out.write(buffer, 0, bytesRead); } }
        finally { out.close();  in.close();  urlConnection.disconnect(); }

        // The read loop only ends when read returns -1, so a completed download returns -1. That
        // is nonzero, so it is reported as cached.
        return bytesRead;
    }

    private String authentication()
    {
        String userPass = "USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER";
        // NO_WRAP keeps line breaks out of the encoded text, which goes into a single header line.
        return Base64.encodeToString(userPass.getBytes(), Base64.NO_WRAP);
    }
}
