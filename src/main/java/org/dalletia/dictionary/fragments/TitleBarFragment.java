/*
 * Provides the bar with the page title and the menu button. onCreateView binds both views, and
 * only after that can the host call setTitle or the button setters. Clicks go to whatever
 * MenuManagerContract was given through setMenuManager, so one must be set before the button is
 * first pressed.
 */
package org.dalletia.dictionary.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.contracts.MenuManagerContract;
import org.dalletia.dictionary.contracts.TitleBarContract;

/**
 * The bar above every screen but the splash: the page title, and a button that opens and closes the
 * menu and looks selected while the menu is open.
 */
public final class TitleBarFragment extends Fragment implements TitleBarContract, View.OnClickListener {
    private TextView _title;
    private View _menuButton;
    private MenuManagerContract _menuManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_title_bar, container, false);

        _title = (TextView) view.findViewById(R.id.title);
        _menuButton = view.findViewById(R.id.menuButton);
        // The fragment is its own click listener and passes each click on to the menu manager.
        _menuButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void setMenuManager(MenuManagerContract menuManager) {
        _menuManager = menuManager;
    }

    @Override
    public void setTitle(String title) {
        _title.setText(title);
    }

    @Override
    public void setButtonActive() {
        // The selected state only changes the button's look; nothing here ties it to whether the
        // drawer is really open.
        _menuButton.setSelected(true);
    }

    @Override
    public void setButtonInactive() {
        _menuButton.setSelected(false);
    }

    @Override
    public void onClick(View view) {
        // Opening or closing is left to the manager; the button's look changes only through
        // setButtonActive and setButtonInactive.
        _menuManager.toggleMenu();
    }
}
