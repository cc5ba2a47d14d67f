/*
 * Supplies the English list layout and its list view id, which the shared list fragment base
 * inflates and wires to its adapter.
 */
package org.dalletia.dictionary.fragments.listfragments;

import org.dalletia.dictionary.R;

public final class EnglishListFragment extends ListFragment {
    @Override
    protected Integer layoutId() {
        return R.layout.fragment_english_list;
    }

    @Override
    protected Integer listViewId() {
        return R.id.english_list;
    }
}
