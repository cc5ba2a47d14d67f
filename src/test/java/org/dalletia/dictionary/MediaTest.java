package org.dalletia.dictionary;

import static org.dalletia.dictionary.Screens.clickRow;
import static org.dalletia.dictionary.Screens.idleUntil;
import static org.dalletia.dictionary.Screens.open;
import static org.dalletia.dictionary.Screens.openNext;
import static org.dalletia.dictionary.Screens.rows;
import static org.dalletia.dictionary.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dalletia.dictionary.activities.DetailActivity;
import org.dalletia.dictionary.activities.listActivities.ImagesActivity;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {

    @Test
    public void detailShowsTheDownloadedImageAndPlaysTheAudio() throws Exception {
        // The host's part: what the downloaded audio holds, one second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        try (StandInServer server = new StandInServer()) {
            DetailActivity bird = detail(2, "WORD");
            ImageView image = (ImageView) bird.findViewById(R.id.image);
            Button audio = (Button) bird.findViewById(R.id.audioButton);
            assertEquals("bird", title(bird));
            assertEquals("Word type: noun", Screens.text(bird.findViewById(R.id.wordType)));
            assertEquals("Category: Animals", Screens.text(bird.findViewById(R.id.category)));
            idleUntil(() -> centre(image).equals(centre(stubMedia("image/1"))));

            assertEquals("Play", audio.getText().toString());
            audio.performClick();
            assertEquals("Loading", audio.getText().toString());
            idleUntil(() -> audio.getText().toString().equals("Pause"));
            audio.performClick();
            assertEquals("Play", audio.getText().toString());
            audio.performClick();
            assertEquals("Pause", audio.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("Play", audio.getText().toString());
        }
    }

    @Test
    public void detailRemovesWhatTheItemLacksAndMediaThatCannotBeHad() throws Exception {
        System.setProperty("dictionary.server", "http://127.0.0.1:9");
        DetailActivity yes = detail(5, "WORD");
        assertEquals("āe", Screens.text(yes.findViewById(R.id.translation)));
        for (int part : new int[] {R.id.wordType, R.id.category, R.id.image, R.id.audioButton})
            assertNull(yes.findViewById(part));

        DetailActivity hello = detail(3, "PHRASE");
        assertEquals("Kia ora", Screens.text(hello.findViewById(R.id.translation)));
        assertNull(hello.findViewById(R.id.wordType));
        hello.findViewById(R.id.audioButton).performClick();
        idleUntil(() -> hello.findViewById(R.id.audioButton) == null && hello.findViewById(R.id.image) == null);
    }

    @Test
    public void traditionalSearchListsItemsWithImagesAndShowsEachThumbnailOnceDownloaded() throws Exception {
        List<Runnable> downloads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);

        try (StandInServer server = new StandInServer()) {
            ImagesActivity screen = open(ImagesActivity.class, null);
            AbsListView list = (AbsListView) screen.findViewById(R.id.image_list);
            List<String> rows = new ArrayList<>(rows(list));
            Collections.sort(rows);
            assertEquals("Traditional Search", title(screen));
            assertEquals(Arrays.asList("Hello", "Welcome", "bird", "dog", "fish", "food"), rows);

            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(showsOwnThumbnails(list));
            downloads.forEach(Runnable::run);
            idleUntil(() -> showsOwnThumbnails(list));

            clickRow(list, 3);
            assertEquals(((DictionaryItemContract) list.getAdapter().getItem(3)).english(), title(openNext(screen)));
        }
    }

    @Test
    public void leavingTraditionalSearchCancelsTheDownloads() throws Exception {
        List<Runnable> downloads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);

        try (StandInServer server = new StandInServer()) {
            ActivityController<ImagesActivity> screen = Robolectric.buildActivity(ImagesActivity.class).setup();
            screen.pause();
            downloads.forEach(Runnable::run);

            // A download cancelled before it starts never runs.
            assertEquals(0, new File(screen.get().getCacheDir(), "thumbnails").listFiles().length);
        }
    }

    /** Whether each row on show has the thumbnail of its own item. */
    private static boolean showsOwnThumbnails(AbsListView list) {
        boolean shown = list.getChildCount() > 0;
        for (int index = 0; index < list.getChildCount(); index++) {
            DictionaryItemContract item = (DictionaryItemContract) list.getItemAtPosition(list.getFirstVisiblePosition() + index);
            Object thumbnail = centre((ImageView) list.getChildAt(index).findViewById(R.id.thumbnail));
            shown &= centre(stubMedia("thumbnail/" + item.imageId())).equals(thumbnail);
        }
        return shown;
    }

    private static DetailActivity detail(int id, String type) {
        return open(DetailActivity.class, new Intent().putExtra("SELECTION", id).putExtra("TYPE", type));
    }

    private static Bitmap stubMedia(String path) {
        return BitmapFactory.decodeFile(new File("stubs/media", path).getPath());
    }

    private static Object centre(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? centre(((BitmapDrawable) view.getDrawable()).getBitmap()) : null;
    }

    private static Object centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
