package org.dalletia.dictionary.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.activities.InformationActivity;
import org.dalletia.dictionary.activities.listActivities.AllCategoriesActivity;
import org.dalletia.dictionary.activities.listActivities.AllPhrases;
import org.dalletia.dictionary.activities.listActivities.ImagesActivity;
import org.dalletia.dictionary.activities.listActivities.SearchActivity;
import org.dalletia.dictionary.activities.listActivities.WordsAlphabetActivity;
import org.dalletia.dictionary.contracts.MenuContract;

/**
 * The drawer menu: one entry per screen, in the order of the menu_entries array. Picking an entry
 * closes the drawer and opens its screen.
 */
public final class MenuFragment extends Fragment implements MenuContract, AdapterView.OnItemClickListener {
    /**
     * Must line up with the menu_entries array, since entry n opens _screens[n]. An added entry
     * goes into both lists at the same position.
     */
    private static final Class[] _screens = {WordsAlphabetActivity.class, AllCategoriesActivity.class,
            AllPhrases.class, SearchActivity.class, ImagesActivity.class, InformationActivity.class};
    /**
     * The index of SearchActivity in _screens. It must change if that order changes.
     */
    private static final int _searchEntry = 3;

    /**
     * Static, so the entry of the screen on show stays marked in the menu that each screen builds.
     */
    private static int _selectedEntry = 0;

    /**
     * Marks the first entry again, the screen that the splash opens.
     */
    public static void resetMenu() {
        _selectedEntry = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView menu = (ListView) inflater.inflate(R.layout.fragment_menu, container, false);

        menu.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.cell_menu, getResources().getStringArray(R.array.menu_entries)));
        // Marks the entry stored by the last navigation, so the new screen's menu shows its own
        // entry as checked.
        menu.setItemChecked(_selectedEntry, true);
        menu.setOnItemClickListener(this);

        return menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        goToEntry(position);
    }

    @Override
    public void goToSearch() {
        goToEntry(_searchEntry);
    }

    private void goToEntry(int entry) {
        // Stored before the screen starts, so the menu that the next screen builds already sees
        // it.
        _selectedEntry = entry;
        ((DrawerLayout) getActivity().findViewById(R.id.menu_drawer)).closeDrawers();
        // An entry beyond the end of _screens throws here.
        startActivity(new Intent(getActivity(), _screens[entry]));
    }
}
