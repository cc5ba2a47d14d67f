package org.dalletia.dictionary.contracts;

/**
 * Opens and closes the drawer menu.
 */
public interface MenuManagerContract {
    /**
     * The title bar's menu button calls this on every click.
     */
    void toggleMenu();
}
