/*
 * Checks the bundled dictionary database on a Robolectric runtime. The first Database use must
 * copy the file into the app's data directory and store version 4 in preferences, and a lower
 * stored version must make the next use copy it again. The repositories must give rows in natural
 * order with their category and word type joined, and the comparator must treat digit runs as
 * numbers.
 */
package org.dalletia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.repositories.categorisations.CategoryRepository;
import org.dalletia.dictionary.repositories.categorisations.WordTypeRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.PhraseRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;
import org.dalletia.dictionary.services.Database;
import org.dalletia.dictionary.services.NaturalOrderComparator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final Context _context = RuntimeEnvironment.getApplication();
    /**
     * The place where the copy is expected; the first test relies on a fresh sandbox in which this
     * file does not exist yet.
     */
    private final File _copy = new File(_context.getApplicationInfo().dataDir, "data.R8");

    @Test
    public void firstStartCopiesTheDatabaseAndAnOlderVersionIsCopiedAgain() {
        assertTrue(!_copy.exists());
        // Reading the words triggers the copy; the bundled data holds 12 words.
        assertEquals(12, new Database(_context).words().size());
        assertTrue(_copy.exists());
        assertEquals(4, version());

        // With the copy's words table emptied and the stored version still 4, the count drops to
        // 0, which shows that reads come from the copy and not from the bundle.
        deleteWords();
        assertEquals(0, new Database(_context).words().size());

        // A stored version of 3 makes the next Database start copy the bundle over the emptied
        // file, so all 12 words come back and the version is set to 4 again.
        _context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putInt("database_version", 3).commit();
        assertEquals(12, new Database(_context).words().size());
        assertEquals(4, version());
    }

    @Test
    public void repositoriesGiveEveryRowInNaturalOrderWithItsCategorisations() {
        // "2 people" sorts first because '2' is below every letter, and the words with no digits
        // keep plain character order.
        assertEquals(Arrays.asList("2 people", "big", "bird", "child", "dog", "eat", "father", "fish", "food", "mother", "water", "yes"), english(new WordRepository(_context).all()));
        assertEquals(Arrays.asList("10 people", "Goodbye (to one who stays)", "Hello", "How are you?", "Thank you very much", "Welcome"), english(new PhraseRepository(_context).all()));
        // Categorisation.toString gives the name, so the list's string form shows the names in
        // sorted order.
        assertEquals("[Animals, Family, Food, Greetings, Numbers]", new CategoryRepository(_context).all().toString());
        assertEquals("[adjective, noun, verb]", new WordTypeRepository(_context).all().toString());

        // get takes the item id, not a list position; id 4 is "dog", whose category and word type
        // come back as named objects.
        DictionaryItemContract dog = new WordRepository(_context).get(4);
        assertEquals("kurī", dog.translation());
        assertEquals("Animals", dog.category().name());
        assertEquals("noun", dog.wordType().name());
        assertEquals(Integer.valueOf(2), dog.imageId());
        assertEquals(Integer.valueOf(2), dog.audioId());

        DictionaryItemContract yes = new WordRepository(_context).get(5);
        // An item with no category or word type gives null for both, and an unknown id gives null
        // from get.
        assertNull(yes.category());
        assertNull(yes.wordType());
        assertNull(new PhraseRepository(_context).get(99));
    }

    @Test
    public void naturalOrderComparesDigitRunsAsNumbers() {
        List<String> sorted = new ArrayList<>(Arrays.asList("item 10", "item", "item 2b", "item 2a", "b", "item 02c", "a10", "a9"));
        Collections.sort(sorted, new NaturalOrderComparator());
        // "a9" before "a10" shows numeric runs. "item 2a", "item 2b", "item 02c" shows that
        // leading zeros are ignored and the following letter decides. "item" leads its group
        // because a prefix sorts first.
        assertEquals(Arrays.asList("a9", "a10", "b", "item", "item 2a", "item 2b", "item 02c", "item 10"), sorted);
    }

    private int version() {
        // Gives 0 when no version has been stored.
        return _context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("database_version", 0);
    }

    private void deleteWords() {
        // Opens the copied file directly, so the change bypasses the app's Database class.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(_copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        database.delete("words", null, null);
        database.close();
    }

    private static List<String> english(List<DictionaryItemContract> items) {
        List<String> english = new ArrayList<>();
        for (DictionaryItemContract item : items) english.add(item.english());
        return english;
    }
}
