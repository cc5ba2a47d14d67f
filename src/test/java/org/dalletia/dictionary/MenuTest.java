/*
 * Drives the side menu shared by the dictionary's screens under Robolectric: the title-bar button
 * and the menu key open and close the drawer, each menu row starts its screen with that row
 * marked, and the search key starts Search. After every drawer change the test calls settle, which
 * runs the main looper and the drawer's scrolling together, so the asserts read the drawer only
 * after its slide has run. A screen chosen from the menu is started from the intent the previous
 * screen recorded, so each pass of the entry loop works on the screen the pass before it opened.
 */
package org.dalletia.dictionary;

import static org.dalletia.dictionary.Screens.clickRow;
import static org.dalletia.dictionary.Screens.open;
import static org.dalletia.dictionary.Screens.openNext;
import static org.dalletia.dictionary.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import java.time.Duration;

import org.dalletia.dictionary.activities.SplashActivity;
import org.dalletia.dictionary.activities.listActivities.SearchActivity;
import org.dalletia.dictionary.activities.listActivities.WordsAlphabetActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Menu titles in menu order; an entry's index is the row clicked, the title expected on the
     * screen it opens, and the row that screen must show as checked.
     */
    private static final String[] _entries = {"Words By Letter", "Categories", "Common Phrases", "Search", "Traditional Search", "Information"};

    @Before
    public void noServer() {
        // The property is JVM-wide and StandInServer sets it without resetting it on close, so it
        // is set again before each test to keep an earlier test's server port from carrying over.
        System.setProperty("dictionary.server", "http://127.0.0.1:9");
    }

    @Test
    public void titleBarButtonOpensAndClosesTheMenuAndShowsItsState() {
        WordsAlphabetActivity screen = open(WordsAlphabetActivity.class, null);
        View button = screen.findViewById(R.id.menuButton);

        // The button's selected state must follow the drawer, so both are checked after each
        // click.
        button.performClick();
        settle(screen);
        assertTrue(drawer(screen).isDrawerOpen(Gravity.START));
        assertTrue(button.isSelected());

        button.performClick();
        settle(screen);
        assertFalse(drawer(screen).isDrawerOpen(Gravity.START));
        assertFalse(button.isSelected());
    }

    @Test
    public void eachEntryOpensItsScreenMarkedInTheMenu() throws Exception {
        Activity screen = open(WordsAlphabetActivity.class, null);
        for (int entry = 0; entry < _entries.length; entry++) {
            // The menu is opened on the current screen, which after the first pass is the screen
            // the previous pass started.
            screen.findViewById(R.id.menuButton).performClick();
            settle(screen);
            clickRow((ListView) screen.findViewById(R.id.menu), entry);
            settle(screen);
            // Choosing a row must also close the drawer before the next screen is looked at.
            assertFalse(drawer(screen).isDrawerOpen(Gravity.START));

            screen = openNext(screen);
            assertEquals(_entries[entry], title(screen));
            // The newly started screen must mark its own row, for example row 3 on Search.
            assertEquals(entry, ((ListView) screen.findViewById(R.id.menu)).getCheckedItemPosition());
        }
        // After the loop the screen is the last entry, Information, whose content frame shows its
        // text as its first child.
        assertTrue(Screens.text(((ViewGroup) screen.findViewById(R.id.content_frame)).getChildAt(0)).startsWith("This dictionary holds"));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // After the splash has run, opening Words By Letter directly must mark row 0.
        assertEquals(0, ((ListView) open(WordsAlphabetActivity.class, null).findViewById(R.id.menu)).getCheckedItemPosition());
    }

    @Test
    public void menuKeyTogglesTheMenuAndSearchKeyOpensSearch() throws Exception {
        SearchActivity screen = open(SearchActivity.class, null);
        View field = screen.findViewById(R.id.search_field);
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        field.requestFocus();
        // Sets the focused view Robolectric reports for the activity as well as the field's own
        // focus, so the keyboard has a view to show for.
        shadowOf(screen).setCurrentFocus(field);
        keyboard.showSoftInput(field, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(screen);
        assertTrue(drawer(screen).isDrawerOpen(Gravity.START));
        // Opening the menu with the keyboard up must also hide the keyboard.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(screen);
        assertFalse(drawer(screen).isDrawerOpen(Gravity.START));

        Activity letters = open(WordsAlphabetActivity.class, null);
        letters.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        // No settle is needed here: the search key only has to record an intent for Search.
        assertEquals("Search", title(openNext(letters)));
    }

    private static DrawerLayout drawer(Activity screen) {
        return (DrawerLayout) screen.findViewById(R.id.menu_drawer);
    }

    /** Runs a second of frames: each frame's drawing moves the drawer on. */
    private static void settle(Activity screen) {
        // 60 frames of 16 ms make 960 ms of looper time; computeScroll takes the place of the
        // drawing pass that would move the drawer on each frame.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer(screen).computeScroll();
        }
    }
}
