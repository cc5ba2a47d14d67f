/*
 * Shows one row per starting letter with the number of words in each, and opens WordsOfLetter for
 * the tapped row. listItems counts words from WordRepository into 27 buckets, a to z then one for
 * anything else, and the adapter pairs the counts with AlphabetRepository. The tapped row's item
 * text goes as the "SELECTION" string extra, which WordsOfLetter matches against word starts,
 * treating "#" as the non-letter case.
 */
package org.dalletia.dictionary.activities.listActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.dalletia.dictionary.adapters.AlphabetCellAdapter;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.fragments.listfragments.AlphabetListFragment;
import org.dalletia.dictionary.repositories.AlphabetRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;

public final class WordsAlphabetActivity extends ListActivity {

    private static final ArrayList<String> _items = new ArrayList<>();

    @Override
    protected BaseAdapter fragmentAdapter() {
        return new AlphabetCellAdapter( listItems(), new AlphabetRepository(), this);
    }

    @Override
    protected Fragment contentAreaFragment() {
        return new AlphabetListFragment();
    }

    @Override
    protected String pageTitle() {
        return "Words By Letter";
    }

    @Override
    public void onListItemClicked(Integer index) {
        navigateWithSelection(index);
    }

    //region Navigation

    private void navigateWithSelection(Integer index) {
        Intent intent = new Intent(this, WordsOfLetter.class);
        intent.putExtras( navigationBundle(index) );
        startActivity(intent);
    }

    private String itemAtIndex(Integer index) {
        return _fragmentAdapter.getItem(index).toString();
    }

    private Bundle navigationBundle(Integer index) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECTION", itemAtIndex(index));
        return bundle;
    }

    //endregion

    //region Lists

    private ArrayList<String> listItems() {
        ArrayList<String> list;

        if (!_items.isEmpty())
            list = _items;
        else {
            ArrayList<DictionaryItemContract> items = new WordRepository(this).all();

            // Counts are kept as strings, one per bucket: indexes 0 to 25 for a to z and 26 for
            // every other start.
            String itemCount[] = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
                    "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
                    "0", "0", "0", "0", "0", "0", "0"};

            for (DictionaryItemContract item : items) {
                int index = indexToIncrement(item.english());
                // Parse, add one, store back: "3" becomes "4".
                itemCount[index] = String.valueOf(Integer.parseInt(itemCount[index]) + 1);
            }

            list = new ArrayList<>( Arrays.asList( itemCount ) );
        }

        return list;
    }

    /**
     * Maps a word to its bucket by its lowercased first character: "Apple" gives 0, "zoo" 25, "3D"
     * or "éclair" 26; an empty word is replaced by "#", which also gives 26.
     */
    private Integer indexToIncrement(String english) {
        String firstLetter = english.length() == 0 ? "#" : english;
        Character character = firstLetter.toLowerCase().charAt(0);
        String alphabet = "abcdefghijklmnopqrstuvwxyz";
        Integer index = alphabet.indexOf(character);
        if (index == -1)
            index = 26;
        return index;
    }

    //endregion
}
