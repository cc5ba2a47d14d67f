package org.dalletia.dictionary.contracts;

import android.widget.BaseAdapter;

/**
 * A fragment that shows a list; the adapter must be set before its view is created.
 */
public interface ListFragmentContract {
    void setAdapter(BaseAdapter adapter);
}
