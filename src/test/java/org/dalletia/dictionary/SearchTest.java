/*
 * Types into the Search screen while a local server started by StandInServer records the searches
 * the app posts. The test checks the full list, the return to the top on a new query, matching
 * that ignores case over English and Māori text in words and phrases, rows opening their entries,
 * and which queries reach the server.
 */
package org.dalletia.dictionary;

import static org.dalletia.dictionary.Screens.clickRow;
import static org.dalletia.dictionary.Screens.idleUntil;
import static org.dalletia.dictionary.Screens.open;
import static org.dalletia.dictionary.Screens.openNext;
import static org.dalletia.dictionary.Screens.rows;
import static org.dalletia.dictionary.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Collections;

import org.dalletia.dictionary.activities.listActivities.SearchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void typingFiltersWordsAndPhrasesAndEachQueryIsReportedOnce() throws Exception {
        // The try block destroys the server process even when an assertion fails.
        try (StandInServer server = new StandInServer()) {
            SearchActivity screen = open(SearchActivity.class, null);
            EditText field = (EditText) screen.findViewById(R.id.search_field);
            AbsListView list = (AbsListView) screen.findViewById(R.id.search_list);
            assertEquals("Search", title(screen));
            assertEquals(18, rows(list).size());
            assertEquals(Arrays.asList("2 people / tokorua", "10 people / Tekau tāngata"), rows(list).subList(0, 2));

            // The looper is run after scrolling and after typing, so the list has settled before
            // its first visible row is read.
            list.setSelection(12);
            shadowOf(Looper.getMainLooper()).idle();
            field.setText("o");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, list.getFirstVisiblePosition());

            field.setText("wA");
            // "wA" matches without regard to case, in "rawa" and in "water"/"wai", and the matches
            // show in alphabetical order.
            assertEquals(Arrays.asList("Thank you very much / Kia ora rawa atu", "water / wai"), rows(list));
            clickRow(list, 1);
            assertEquals("water", title(openNext(screen)));
            clickRow(list, 0);
            assertEquals("Thank you very much", title(openNext(screen)));

            field.setText("no such word");
            assertEquals(Collections.emptyList(), rows(list));

            field.setText("KAI");
            assertEquals(Arrays.asList("eat / kai", "food / kai"), rows(list));
            clickRow(list, 0);
            // The server's lines are read on another thread, so the test waits for two; only wA
            // and KAI, whose rows were clicked, are expected, not "o" or "no such word".
            idleUntil(() -> server.searches.size() >= 2);
            assertEquals(Arrays.asList("wA", "KAI"), server.searches);

            field.setText("");
            // Clearing the field brings back all 18 rows.
            assertEquals(18, rows(list).size());
        }
    }
}
