/*
 * Supplies the alphabet list layout and its list view id to the shared list fragment base, which
 * inflates and wires them.
 */
package org.dalletia.dictionary.fragments.listfragments;

import org.dalletia.dictionary.R;

public final class AlphabetListFragment extends ListFragment {
    @Override
    protected Integer layoutId() {
        return R.layout.fragment_alphabet_list;
    }

    @Override
    protected Integer listViewId() {
        return R.id.alphabet_list;
    }
}
