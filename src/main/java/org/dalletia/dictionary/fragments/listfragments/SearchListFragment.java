package org.dalletia.dictionary.fragments.listfragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.dalletia.dictionary.R;

/**
 * The list with a search field above it. The hosting activity hears the field's text, and the list
 * goes back to its top as its rows change.
 */
public final class SearchListFragment extends ListFragment implements TextWatcher {
    @Override
    protected Integer layoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected Integer listViewId() {
        return R.id.search_list;
    }

    @Override
    void createViewElements() {
        // The base class sets _view first, and the search field is looked up inside it.
        super.createViewElements();

        // The activity filters first, since it was added first; then the list scrolls to its top.
        EditText searchField = (EditText) _view.findViewById(R.id.search_field);
        // The hosting activity must implement TextWatcher, or this cast fails.
        searchField.addTextChangedListener((TextWatcher) getActivity());
        searchField.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable search) {
        // Runs after the activity's afterTextChanged, so the scroll applies to the rows already
        // filtered.
        scrollToTop();
    }
}
