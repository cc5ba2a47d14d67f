/*
 * Base shell for the app's screens: it inflates activity_root with a drawer menu, a title bar
 * fragment and a content frame. Subclasses supply the content fragment and the page title through
 * two hooks. onCreate finds the drawer, title bar and menu, then places the subclass's fragment in
 * the frame and sets the title. Drawer events keep the title bar button in step and hide the
 * keyboard on opening. The hardware menu and search keys are routed to the drawer and the menu.
 */
package org.dalletia.dictionary.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.contracts.MenuContract;
import org.dalletia.dictionary.contracts.MenuManagerContract;
import org.dalletia.dictionary.contracts.TitleBarContract;

public abstract class RootActivity extends AppCompatActivity implements MenuManagerContract, DrawerLayout.DrawerListener {

    /**
     * Set in onCreate from contentAreaFragment(), so it is null until super.onCreate has run;
     * subclasses cast it to reach their own fragment.
     */
    protected Fragment _contentAreaFragment;
    private DrawerLayout _menuDrawer;
    private TitleBarContract _titleBar;
    private MenuContract _menu;

    protected abstract Fragment contentAreaFragment();
    protected abstract String pageTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before createViewElements, since findViewById and findFragmentById search this
        // layout.
        setContentView(R.layout.activity_root);

        createViewElements();
        setupContentAreaFragment();
        setTitleBarTitle();
    }

    private void createViewElements() {
        createMenuDrawer();
        createTitleBar();

        FragmentManager fragmentManager = getSupportFragmentManager();
        _menu  = (MenuContract) fragmentManager.findFragmentById(R.id.menu);
    }

    private void createTitleBar() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        _titleBar  = (TitleBarContract) fragmentManager.findFragmentById(R.id.titleBar);
        // Passing this activity as menu manager lets the title bar's button call toggleMenu.
        _titleBar.setMenuManager(this);
    }

    private void createMenuDrawer() {
        _menuDrawer = (DrawerLayout) findViewById(R.id.menu_drawer);
        _menuDrawer.addDrawerListener(this);
    }

    private void setupContentAreaFragment() {
        _contentAreaFragment = contentAreaFragment();
        setContentAreaVisible();
    }

    private void setContentAreaVisible() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace removes any fragment already in the frame before adding this one.
        fragmentTransaction.replace(R.id.content_frame, _contentAreaFragment);
        // commit only schedules the transaction, so the fragment's views do not exist yet when
        // onCreate returns.
        fragmentTransaction.commit();
    }

    public void toggleMenu() {
        if(_menuDrawer.isDrawerOpen(Gravity.START))
            hideMenu();
        else
            showMenu();
    }

    private void hideMenu() {
        _menuDrawer.closeDrawer(Gravity.START);
    }

    private void showMenu() {
        _menuDrawer.openDrawer(Gravity.START);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // The menu and search keys act but leave this false; only the default branch takes its
        // result from the superclass.
        boolean handled = false;

        switch (keycode){
            case KeyEvent.KEYCODE_MENU:
                toggleMenu();
                break;
            case KeyEvent.KEYCODE_SEARCH:
                _menu.goToSearch();
                break;
            default:
                handled = super.onKeyDown(keycode, event);
                break;
        }

        return handled;
    }

    private void setTitleBarTitle() {
        _titleBar.setTitle(pageTitle());
    }

    public void onDrawerSlide(View drawerView, float slideOffset) { }

    public void onDrawerOpened(View drawerView) {
        // Hides the soft keyboard so it is not left over the open drawer.
        hideKeyboard();
        _titleBar.setButtonActive();
    }

    public void onDrawerClosed(View drawerView) {
        _titleBar.setButtonInactive();
    }

    public void onDrawerStateChanged(int newState) { }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();

        // With no focused view there is no window token to pass, so nothing is done.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
