/*
 * Shows the InformationFragment in the shared RootActivity shell, with drawer and title bar, under
 * the fixed title "Information".
 */
package org.dalletia.dictionary.activities;

import android.support.v4.app.Fragment;

import org.dalletia.dictionary.fragments.InformationFragment;

public final class InformationActivity extends RootActivity {

    @Override
    protected Fragment contentAreaFragment() {
        return new InformationFragment();
    }

    @Override
    protected String pageTitle() {
        return "Information";
    }
}
