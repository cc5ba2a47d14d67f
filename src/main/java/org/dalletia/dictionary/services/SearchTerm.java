/*
 * Wraps a search term and, on request, posts it in the background to the server's "/searches"
 * endpoint. The body is URL-encoded as term=<value>, and any IO failure is ignored. report starts
 * the task, and as with any AsyncTask it can run only once per instance.
 */
package org.dalletia.dictionary.services;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SearchTerm extends AsyncTask<String, Integer, Long>
{
    // Member Variables
    String term;


    // Constructor
    public SearchTerm(String searchTerm) { term = searchTerm; }


    // Public Methods
    public boolean equals(SearchTerm searchTerm) { return term.equals(searchTerm.term()); }
    public String term() { return term; }
    public void report() { execute(term); }
    @Override protected Long doInBackground(String... params)
    {
        try
        {
            // Uses the same server property and default as the file caches.
            URL url = new URL(System.getProperty("dictionary.server", "https://dictionary.example").concat("/searches"));
            HttpURLConnection client = (HttpURLConnection) url.openConnection();

            String query = "term=";
            query += URLEncoder.encode(params[0], "UTF-8");

            // Enabling output makes the connection send a POST with the body written below.
            client.setDoOutput(true);
            client.getOutputStream().write(query.getBytes("UTF-8"));

            // Reading the response code finishes the request; the code itself is discarded.
            client.getResponseCode();
            client.disconnect();
        }
        catch (IOException e) { /* Unable to report search term. */ }

        return 0L;
    }
}
