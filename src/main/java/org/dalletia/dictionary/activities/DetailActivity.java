/*
 * Shows one dictionary entry, a word or a phrase chosen by the intent extras, inside the
 * RootActivity shell, and plays the entry's audio when the fragment's button is clicked. The item
 * is loaded before the base onCreate, which builds the fragment and title from it. Audio goes
 * through AudioCache: a click either starts caching, with a loading button, or plays the cached
 * file. When caching finishes, onCache calls back into playAudio, which then finds the file and
 * plays it. The MediaPlayer is created lazily on first play, paused in onPause and released in
 * onDestroy.
 */
package org.dalletia.dictionary.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.IOException;

import org.dalletia.dictionary.contracts.DetailFragmentContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.contracts.OnCacheListenerContract;
import org.dalletia.dictionary.fragments.DetailFragment;
import org.dalletia.dictionary.repositories.dictionaryitems.PhraseRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;
import org.dalletia.dictionary.services.FileCache.AudioCache;

public final class DetailActivity extends RootActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, OnCacheListenerContract {

    /**
     * Loaded in onCreate before super.onCreate and read by contentAreaFragment, pageTitle and
     * cleanupViewElements.
     */
    private DictionaryItemContract _dictionaryItem;
    private AudioCache _audioCache;
    /**
     * The string "0" marks an entry without audio; createAudioCache and cleanupViewElements both
     * test for it.
     */
    private String _audioId;
    private MediaPlayer _audioPlayer;
    /**
     * Set after the first cleanup, so later onStart calls, such as on returning from the
     * background, do not repeat the removals.
     */
    private boolean _viewCleaned = false;

    @Override
    protected Fragment contentAreaFragment() {
        DetailFragment fragment = new DetailFragment();
        fragment.dictionaryItem = _dictionaryItem;
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        // Must come before super.onCreate, because RootActivity.onCreate calls
        // contentAreaFragment() and pageTitle(), which both read _dictionaryItem.
        _dictionaryItem = dictionaryItem();
        super.onCreate(savedInstance);

        _audioId = _dictionaryItem.audioId().toString();

        createCaches();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs here rather than in onCreate, after RootActivity.onCreate has committed the
        // fragment transaction that this method's removals act on.
        cleanupViewElements();
    }

    @Override
    public void onPause() {
        super.onPause();

        pauseAudio();
    }

    private void createCaches() {
        createAudioCache();
    }

    private void createAudioCache() {
        // For an entry without audio, _audioCache stays null, which onDestroy checks before
        // cancelling.
        if(!_audioId.equals("0")) {
            _audioCache = new AudioCache(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any caching still in progress before the player is released.
        if(_audioCache != null) _audioCache.cancel();
        releasePlayer();
    }

    private void cleanupViewElements() {
        if(_viewCleaned) return;

        DetailFragmentContract fragment = (DetailFragment) _contentAreaFragment;

        if(_dictionaryItem.wordType() == null) fragment.removeWordType();
        if(_dictionaryItem.category() == null) fragment.removeCategory();
        if(_dictionaryItem.imageId().equals(0)) fragment.removeImage();
        if(_audioId.equals("0")) fragment.removeAudio();

        _viewCleaned = true;
    }

    @Override
    protected String pageTitle() {
        return _dictionaryItem.english();
    }

    private Integer selectedItemId() {
        // Bundle.getInt returns 0 when the "SELECTION" key is absent.
        return getIntent().getExtras().getInt("SELECTION");
    }

    private String selectedItemType() {
        return getIntent().getExtras().getString("TYPE");
    }

    private DictionaryItemContract dictionaryItem() {
        // Any type other than "WORD" is looked up as a phrase.
        return (selectedItemType().equals("WORD"))
                ? (new WordRepository(this)).get(selectedItemId())
                : (new PhraseRepository(this)).get(selectedItemId());
    }

    public void onClick(View view) {
        toggleAudio();
    }

    private void toggleAudio() {
        if(isPlaying()) pauseAudio();
        else playAudio();
    }

    private boolean isPlaying() {
        return (_audioPlayer != null && _audioPlayer.isPlaying());
    }

    private void pauseAudio() {
        if(isPlaying()) {
            makeButtonShowPlay();
            _audioPlayer.pause();
        }
    }

    private void makeButtonShowPlay() {
        ((DetailFragmentContract)_contentAreaFragment).setButtonPlay();
    }

    private void makeButtonShowPause() {
        ((DetailFragmentContract)_contentAreaFragment).setButtonPause();
    }

    private void makeButtonShowLoading() {
        ((DetailFragmentContract)_contentAreaFragment).setButtonLoading();
    }

    /**
     * Two-step play: a first click on uncached audio only starts caching, and the onCache callback
     * re-enters this method, which then finds the file and plays.
     */
    private void playAudio() {
        if(!_audioCache.exists(_audioId))
            cacheAudio();
        else
            play();
    }

    private void cacheAudio() {
        makeButtonShowLoading();
        _audioCache.cache(_audioId, this);
    }

    private void play() {
        if(_audioPlayer == null) createMediaPlayer();
        // createMediaPlayer leaves _audioPlayer null after an IOException, so this second check
        // stops play.
        if(_audioPlayer == null) return;

        makeButtonShowPause();
        // After a pause this resumes from the paused position, and after completion it starts from
        // the beginning.
        _audioPlayer.start();
    }

    /**
     * prepare() is synchronous, so the empty onPrepared callback is never needed. If setDataSource
     * or prepare fails, the player is released and the audio control removed.
     */
    private void createMediaPlayer() {
        try
        {
            _audioPlayer = new MediaPlayer();

            _audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            _audioPlayer.setDataSource(_audioCache.get(_audioId).getPath());
            _audioPlayer.setOnCompletionListener(this);
            _audioPlayer.setOnPreparedListener(this);

            _audioPlayer.prepare();
        }
        catch (IOException e) { e.printStackTrace(); releasePlayer(); ((DetailFragment)_contentAreaFragment).removeAudio(); }
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only the button is reset; the player is kept for the next play.
        makeButtonShowPlay();
    }

    public void onPrepared(MediaPlayer mediaPlayer) { }

    public void onCache() {
        playAudio();
    }

    public void onCacheFailed() {
        ((DetailFragment)_contentAreaFragment).removeAudio();
    }

    private void releasePlayer() {
        if(_audioPlayer != null) {
            _audioPlayer.release();
            // Cleared so that isPlaying reports false and the next play creates a fresh player.
            _audioPlayer = null;
        }
    }
}
