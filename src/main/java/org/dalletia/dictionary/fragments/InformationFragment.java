/*
 * Shows the fixed information page: the view is only the inflated layout, with no data bound and
 * no state kept.
 */
package org.dalletia.dictionary.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.dalletia.dictionary.R;

/**
 * The information page about the dictionary.
 */
public final class InformationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_information, container, false);
    }
}
