/*
 * Hosts one list view whose layout and view id come from subclasses, binds it to a stored adapter,
 * and forwards each tapped position to the host activity. setAdapter must run before onCreateView,
 * because the adapter is attached only when the view is built. The host activity must implement
 * ListActivityContract for clicks to work.
 */
package org.dalletia.dictionary.fragments.listfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import org.dalletia.dictionary.contracts.ListActivityContract;
import org.dalletia.dictionary.contracts.ListFragmentContract;

public abstract class ListFragment extends Fragment implements AdapterView.OnItemClickListener, ListFragmentContract {
    View _view;
    private AbsListView _listView;
    private BaseAdapter _adapter;

    protected abstract Integer layoutId();

    protected abstract Integer listViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, since the fragment framework
        // adds the returned view itself.
        _view = inflater.inflate(layoutId(), container, false);

        createViewElements();

        return _view;
    }

    void createViewElements() {
        createListView();
    }

    private void createListView() {
        _listView = (AbsListView) _view.findViewById(listViewId());
        // This binds whatever setAdapter stored earlier; a later setAdapter call only updates the
        // field and does not reach a list that is already built.
        _listView.setAdapter(_adapter);
        _listView.setOnItemClickListener(this);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        _adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ListActivityContract) getActivity()).onListItemClicked(position);
    }

    /**
     * Returns the list to its first row, and skips an empty adapter, which has no row 0 to select.
     */
    void scrollToTop() {
        if (!_adapter.isEmpty()) {
            _listView.setSelection(0);
        }
    }
}
