package org.dalletia.dictionary.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.contracts.CacheContract;
import org.dalletia.dictionary.contracts.DetailFragmentContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.contracts.OnCacheListenerContract;
import org.dalletia.dictionary.services.FileCache.ImageCache;

/**
 * Shows one item: translation, word type, category, image and audio button. The hosting activity
 * sets dictionaryItem before the view is created, hears the audio button's clicks, and removes the
 * parts that the item lacks.
 */
public final class DetailFragment extends Fragment implements DetailFragmentContract, OnCacheListenerContract {
    /**
     * The hosting activity sets this before onCreateView, which reads it without a null check.
     */
    public DictionaryItemContract dictionaryItem;
    private View _view;
    private ImageView _image;
    private Button _audioButton;
    private CacheContract _imageCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_detail, container, false);

        // A missing word type or category reads "null" here; the activity removes its line.
        ((TextView) _view.findViewById(R.id.translation)).setText(dictionaryItem.translation());
        ((TextView) _view.findViewById(R.id.wordType)).setText(getString(R.string.word_type, dictionaryItem.wordType()));
        ((TextView) _view.findViewById(R.id.category)).setText(getString(R.string.category, dictionaryItem.category()));
        _image = (ImageView) _view.findViewById(R.id.image);
        _audioButton = (Button) _view.findViewById(R.id.audioButton);
        // The activity must implement View.OnClickListener, or this cast fails when the view is
        // created.
        _audioButton.setOnClickListener((View.OnClickListener) getActivity());

        // Every new view starts with the button in its play state.
        setButtonPlay();
        // Called after _image is bound, since a cached image is shown at once through onCache.
        requestImage();

        return _view;
    }

    /**
     * The image shows at once when cached, else when its download ends; an id of 0 means no image.
     */
    private void requestImage() {
        // With no image, no cache is made and _imageCache stays null, so onCache must not run. A
        // null image id fails on equals.
        if (dictionaryItem.imageId().equals(0)) return;

        _imageCache = new ImageCache(getActivity());

        // This fragment is its own listener, so onCache serves both the cached case and the
        // downloaded case.
        if (_imageCache.exists(imageFilename())) onCache();
        else _imageCache.cache(imageFilename(), this);
    }

    private String imageFilename() {
        return dictionaryItem.imageId().toString();
    }

    public void onCache() {
        // Reads the file through the cache on every call, so it shows whatever the cache holds at
        // that moment.
        _image.setImageBitmap(BitmapFactory.decodeFile(_imageCache.get(imageFilename()).getPath()));
    }

    public void onCacheFailed() {
        // A failed download removes the image line rather than leaving an empty frame.
        removeImage();
    }

    public void removeWordType() {
        removeView(R.id.wordType);
    }

    public void removeCategory() {
        removeView(R.id.category);
    }

    public void removeImage() {
        removeView(R.id.image);
    }

    public void removeAudio() {
        removeView(R.id.audioButton);
    }

    /**
     * A view already removed is left alone, since a failed download can report more than once.
     */
    private void removeView(int id) {
        // The lookup starts from the fragment's root, so onCreateView must have run first.
        View view = _view.findViewById(id);
        // The view is removed from whichever parent holds it, not only from the root.
        if (view != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void setButtonPlay() {
        showButton(R.string.play, R.color.play);
    }

    public void setButtonPause() {
        showButton(R.string.pause, R.color.pause);
    }

    public void setButtonLoading() {
        showButton(R.string.loading, R.color.loading);
    }

    /**
     * The label and the background always change together, so each of the three states differs in
     * both text and colour.
     */
    private void showButton(int text, int colour) {
        _audioButton.setText(text);
        _audioButton.setBackgroundResource(colour);
    }
}
