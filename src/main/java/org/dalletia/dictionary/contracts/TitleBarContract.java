package org.dalletia.dictionary.contracts;

/**
 * The title bar: the page title and the button that opens the menu.
 */
public interface TitleBarContract {
    /**
     * Must be set before the button is first clicked, since onClick calls it without a check.
     */
    void setMenuManager(MenuManagerContract menuManager);
    void setTitle(String title);
    void setButtonActive();
    void setButtonInactive();
}
