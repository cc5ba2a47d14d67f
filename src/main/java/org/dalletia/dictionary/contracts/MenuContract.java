package org.dalletia.dictionary.contracts;

/**
 * The drawer menu.
 */
public interface MenuContract {
    /**
     * MenuFragment opens the search screen and marks its entry.
     */
    void goToSearch();
}
