package org.dalletia.dictionary.contracts;

/**
 * An activity that hosts a list fragment and hears which row was picked.
 */
public interface ListActivityContract {
    void onListItemClicked(Integer index);
}
