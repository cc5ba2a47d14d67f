/*
 * Checks the browsing lists from the app's own data while the server setting leads nowhere useful.
 * The tests cover Words By Letter with a count for each letter, one letter's words, the # list for
 * words that begin with no letter, categories and their items, and common phrases. Each test taps
 * rows and follows the recorded intent, expecting a screen titled with the tapped entry.
 */
package org.dalletia.dictionary;

import static org.dalletia.dictionary.Screens.clickRow;
import static org.dalletia.dictionary.Screens.open;
import static org.dalletia.dictionary.Screens.openNext;
import static org.dalletia.dictionary.Screens.rows;
import static org.dalletia.dictionary.Screens.title;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import java.util.Arrays;
import java.util.List;

import org.dalletia.dictionary.activities.DetailActivity;
import org.dalletia.dictionary.activities.listActivities.AllCategoriesActivity;
import org.dalletia.dictionary.activities.listActivities.AllPhrases;
import org.dalletia.dictionary.activities.listActivities.WordsAlphabetActivity;
import org.dalletia.dictionary.activities.listActivities.WordsOfLetter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordListsTest {

    @Before
    public void noServer() {
        // Reset before each test because the property is JVM-wide and StandInServer leaves its
        // port set after it closes.
        System.setProperty("dictionary.server", "http://127.0.0.1:9");
    }

    @Test
    public void wordsByLetterCountsEachLetterAndOpensIt() throws Exception {
        WordsAlphabetActivity screen = open(WordsAlphabetActivity.class, null);
        List<String> rows = rows((AbsListView) screen.findViewById(R.id.alphabet_list));

        assertEquals("Words By Letter", title(screen));
        // 27 rows: A to Z and a last row, #.
        assertEquals(27, rows.size());
        // Each row is "letter / count"; A shows 0, so letters with no words still get a row.
        assertEquals(Arrays.asList("A / 0", "B / 2", "C / 1", "D / 1", "E / 1", "F / 3"), rows.subList(0, 6));
        assertEquals("# / 1", rows.get(26));

        // Row 5 is F, counting A as row 0.
        clickRow((AbsListView) screen.findViewById(R.id.alphabet_list), 5);
        Activity letter = openNext(screen);
        assertEquals("F", title(letter));
        // Three words, the count shown on F's row.
        assertEquals(Arrays.asList("father / matua", "fish / ika", "food / kai"), rows((AbsListView) letter.findViewById(R.id.english_translation_list)));

        clickRow((AbsListView) letter.findViewById(R.id.english_translation_list), 1);
        assertEquals("fish", title(openNext(letter)));
    }

    @Test
    public void wordsOfTheHashListThoseWithNoLetter() {
        // Started directly with "#" as the SELECTION extra; its one word, "2 people", begins with
        // a digit and matches the "# / 1" count.
        Activity screen = open(WordsOfLetter.class, new Intent().putExtra("SELECTION", "#"));
        assertEquals(Arrays.asList("2 people / tokorua"), rows((AbsListView) screen.findViewById(R.id.english_translation_list)));
    }

    @Test
    public void categoriesListTheirWordsAndPhrasesInNaturalOrder() throws Exception {
        AllCategoriesActivity screen = open(AllCategoriesActivity.class, null);
        AbsListView list = (AbsListView) screen.findViewById(R.id.english_list);
        assertEquals(Arrays.asList("Animals", "Family", "Food", "Greetings", "Numbers"), rows(list));

        // Row 4 is Numbers in the alphabetical list.
        clickRow(list, 4);
        Activity category = openNext(screen);
        AbsListView items = (AbsListView) category.findViewById(R.id.english_translation_list);
        assertEquals("Numbers", title(category));
        // Natural order puts 2 before 10, though "10 people" comes first as plain text.
        assertEquals(Arrays.asList("2 people / tokorua", "10 people / Tekau tāngata"), rows(items));

        clickRow(items, 0);
        assertEquals("2 people", title(openNext(category)));
        clickRow(items, 1);
        assertEquals("10 people", title(openNext(category)));
    }

    @Test
    public void commonPhrasesListEveryPhrase() throws Exception {
        AllPhrases screen = open(AllPhrases.class, null);
        AbsListView list = (AbsListView) screen.findViewById(R.id.english_list);
        assertEquals("Common Phrases", title(screen));
        // "10 people" is also listed here as a phrase, and digits sort ahead of letters.
        assertEquals(Arrays.asList("10 people", "Goodbye (to one who stays)", "Hello", "How are you?", "Thank you very much", "Welcome"), rows(list));

        clickRow(list, 2);
        // The cast fails unless the row opened a DetailActivity.
        DetailActivity detail = (DetailActivity) openNext(screen);
        assertEquals("Hello", title(detail));
    }
}
