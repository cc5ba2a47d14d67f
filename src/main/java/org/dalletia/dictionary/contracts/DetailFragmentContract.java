package org.dalletia.dictionary.contracts;

/**
 * The detail view: parts that an item lacks are removed, and the audio button shows the player's state.
 */
public interface DetailFragmentContract {
    void removeWordType();
    void removeCategory();
    void removeImage();
    void removeAudio();
    void setButtonPlay();
    void setButtonPause();
    /**
     * Shown while the sound is being fetched, before playback starts.
     */
    void setButtonLoading();
}
