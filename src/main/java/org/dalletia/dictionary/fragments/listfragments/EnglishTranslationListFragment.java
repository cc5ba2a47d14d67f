/*
 * Supplies the English translation list layout and its list view id to the shared list fragment
 * base for inflation and click wiring.
 */
package org.dalletia.dictionary.fragments.listfragments;

import org.dalletia.dictionary.R;

public final class EnglishTranslationListFragment extends ListFragment {
    @Override
    protected Integer layoutId() {
        return R.layout.fragment_english_translation_list;
    }

    @Override
    protected Integer listViewId() {
        return R.id.english_translation_list;
    }
}
