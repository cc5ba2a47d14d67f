/*
 * Drives the detail and image-list screens under Robolectric against local HTTP servers. It checks
 * that images and thumbnails appear once downloaded and that the audio button moves through Play,
 * Loading and Pause. It also checks that parts an item lacks or cannot fetch are removed, and that
 * leaving a screen cancels its pending downloads. The dictionary.server system property points the
 * app at a server before each screen opens. Two tests queue AsyncTask work in a list and run it on
 * demand, then idle the main looper so results posted back reach the views.
 */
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

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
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
import org.robolectric.shadows.util.DataSource;

/**
 * Native graphics mode gives decoded bitmaps real pixels, so a shown image can be matched against
 * a stub file by its centre pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {

    @Test
    public void detailShowsTheDownloadedImageAndPlaysTheAudio() throws Exception {
        // The host's part: what the downloaded audio holds, one second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        // A download that breaks off leaves no part of the file behind, so a later visit fetches it anew.
        try (ServerSocket breaking = breakingServer()) {
            // Item 2 of type WORD is "bird"; once its download breaks off, onCacheFailed removes
            // the image view, which is what this waits for.
            DetailActivity bird = detail(2, "WORD");
            idleUntil(() -> bird.findViewById(R.id.image) == null);
        }

        try (StandInServer server = new StandInServer()) {
            // The second visit to bird must fetch the whole image from the working server.
            DetailActivity bird = detail(2, "WORD");
            ImageView image = (ImageView) bird.findViewById(R.id.image);
            Button audio = (Button) bird.findViewById(R.id.audioButton);
            assertEquals("bird", title(bird));
            // The labels come from the word_type and category format strings, filled with each
            // categorisation's name.
            assertEquals("Word type: noun", Screens.text(bird.findViewById(R.id.wordType)));
            assertEquals("Category: Animals", Screens.text(bird.findViewById(R.id.category)));
            // Only the centre pixels of the shown image and of the stub file image/1 are compared.
            idleUntil(() -> centre(image).equals(centre(stubMedia("image/1"))));

            assertEquals("Play", audio.getText().toString());
            // Loading shows at once on the first click, before the sound arrives, and Pause
            // follows once playback starts.
            audio.performClick();
            assertEquals("Loading", audio.getText().toString());
            idleUntil(() -> audio.getText().toString().equals("Pause"));
            // Pausing and resuming change the label straight away, with no Loading step on the
            // second start.
            audio.performClick();
            assertEquals("Play", audio.getText().toString());
            audio.performClick();
            assertEquals("Pause", audio.getText().toString());
            // Two seconds of looper time outlast the one-second sound, so its completion sets the
            // button back to Play.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("Play", audio.getText().toString());
        }
    }

    @Test
    public void detailRemovesWhatTheItemLacksAndMediaThatCannotBeHad() throws Exception {
        // The tests expect every media fetch to fail at this address.
        System.setProperty("dictionary.server", "http://127.0.0.1:9");
        // Item 5 has no word type, category, image or audio, so all four parts are gone as soon as
        // the screen opens.
        DetailActivity yes = detail(5, "WORD");
        assertEquals("āe", Screens.text(yes.findViewById(R.id.translation)));
        for (int part : new int[] {R.id.wordType, R.id.category, R.id.image, R.id.audioButton})
            assertNull(yes.findViewById(part));

        DetailActivity hello = detail(3, "PHRASE");
        assertEquals("Kia ora", Screens.text(hello.findViewById(R.id.translation)));
        assertNull(hello.findViewById(R.id.wordType));
        // Hello's image and audio downloads both fail here, so after the click and the wait
        // neither the audio button nor the image remains.
        hello.findViewById(R.id.audioButton).performClick();
        idleUntil(() -> hello.findViewById(R.id.audioButton) == null && hello.findViewById(R.id.image) == null);

        // The host's part: a cached sound that the player cannot read.
        File sound = new File(hello.getCacheDir(), "audio/4");
        // The file sits where the audio cache looks for water's sound, so the screen treats the
        // sound as cached and passes it straight to the player.
        Files.write(sound.toPath(), "not a sound".getBytes("UTF-8"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(sound.getPath()), new IOException("unreadable"));
        DetailActivity water = detail(1, "WORD");
        water.findViewById(R.id.audioButton).performClick();
        // A player error on a cached file removes the audio button right after the click.
        assertNull(water.findViewById(R.id.audioButton));
    }

    @Test
    public void traditionalSearchListsItemsWithImagesAndShowsEachThumbnailOnceDownloaded() throws Exception {
        List<Runnable> downloads = new ArrayList<>();
        // Downloads are queued instead of run, so the rows can be checked before any thumbnail
        // arrives.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);

        try (StandInServer server = new StandInServer()) {
            ImagesActivity screen = open(ImagesActivity.class, null);
            AbsListView list = (AbsListView) screen.findViewById(R.id.image_list);
            // The rows are sorted before checking, so only which items are listed is asserted;
            // capitals sort before lower case.
            List<String> rows = new ArrayList<>(rows(list));
            Collections.sort(rows);
            assertEquals("Traditional Search", title(screen));
            assertEquals(Arrays.asList("Hello", "Welcome", "bird", "dog", "fish", "food"), rows);

            shadowOf(Looper.getMainLooper()).idle();
            // Before any download runs, no row may show its own thumbnail.
            assertFalse(showsOwnThumbnails(list));
            downloads.forEach(Runnable::run);
            // Each finished download calls onCache, whose notifyDataSetChanged redraws the rows
            // from the cached files.
            idleUntil(() -> showsOwnThumbnails(list));

            clickRow(list, 3);
            // The detail screen opened from row 3 must carry that row's English as its title.
            assertEquals(((DictionaryItemContract) list.getAdapter().getItem(3)).english(), title(openNext(screen)));
        }
    }

    @Test
    public void leavingAScreenCancelsItsDownloadsAndReturningFetchesOnlyWhatIsMissing() throws Exception {
        List<Runnable> downloads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        List<Object> sounds = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });

        try (StandInServer server = new StandInServer()) {
            // setup() takes the screen through create, start and resume, which queues its
            // thumbnail downloads.
            ActivityController<ImagesActivity> screen = Robolectric.buildActivity(ImagesActivity.class).setup();
            File thumbnails = new File(screen.get().getCacheDir(), "thumbnails");
            // Pausing before the queued tasks run must cancel them.
            screen.pause();
            runAll(downloads);

            // A download cancelled before it starts never runs.
            assertEquals(0, thumbnails.listFiles().length);
            // Returning queues the downloads again, and running them stores all six thumbnails.
            screen.stop().start().resume();
            runAll(downloads);
            assertEquals(6, thumbnails.listFiles().length);

            // Each file is backdated to time 0; a thumbnail downloaded again on the next return
            // would get a new time, so 0 afterwards shows that cached files were skipped.
            for (File thumbnail : thumbnails.listFiles()) thumbnail.setLastModified(0);
            screen.pause().stop().start().resume();
            runAll(downloads);
            for (File thumbnail : thumbnails.listFiles()) assertEquals(0, thumbnail.lastModified());

            // Sound asked for on a screen that then closes is neither fetched nor played.
            ActivityController<DetailActivity> bird = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("SELECTION", 2).putExtra("TYPE", "WORD")).setup();
            bird.get().findViewById(R.id.audioButton).performClick();
            // The click queues the sound download, and closing the screen before it runs must stop
            // both the fetch and playback, so no source ever reaches the media info provider.
            bird.pause().stop().destroy();
            runAll(downloads);
            assertEquals(Collections.emptyList(), sounds);
        }
    }

    private static void runAll(List<Runnable> downloads) {
        // Runs what was queued and clears the list so a later call does not repeat it. It then
        // idles the main looper so that results posted back reach the views.
        downloads.forEach(Runnable::run);
        downloads.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves the first part of each answer, then drops the connection. */
    private static ServerSocket breakingServer() throws IOException {
        // Port 0 takes any free port, and the server listens on loopback only.
        ServerSocket server = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread answers = new Thread(() -> {
            // Connections are served one at a time; closing the server socket makes accept throw,
            // and the catch then ends the thread.
            while (true) try (Socket connection = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                // Skips the request up to the blank line that ends its headers.
                while (!request.readLine().isEmpty()) { }
                // Announces chunked transfer and sends one 10-byte chunk with no final zero-length
                // chunk, so closing the connection cuts the body short.
                connection.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\na\r\n0123456789\r\n".getBytes("UTF-8"));
            } catch (IOException closed) { return; }
        });
        // A daemon thread still blocked in accept cannot keep the JVM alive.
        answers.setDaemon(true);
        answers.start();
        // The app's media requests go to this server from here on.
        System.setProperty("dictionary.server", "http://127.0.0.1:" + server.getLocalPort());
        return server;
    }

    /** Whether each row on show has the thumbnail of its own item. */
    private static boolean showsOwnThumbnails(AbsListView list) {
        // Starts false when no rows are drawn, so an empty list never counts as showing its
        // thumbnails.
        boolean shown = list.getChildCount() > 0;
        for (int index = 0; index < list.getChildCount(); index++) {
            // Child views cover only the visible rows, so the adapter position is offset by the
            // first visible position.
            DictionaryItemContract item = (DictionaryItemContract) list.getItemAtPosition(list.getFirstVisiblePosition() + index);
            Object thumbnail = centre((ImageView) list.getChildAt(index).findViewById(R.id.thumbnail));
            // The expected picture is the stub thumbnail named by the item's image id.
            shown &= centre(stubMedia("thumbnail/" + item.imageId())).equals(thumbnail);
        }
        return shown;
    }

    private static DetailActivity detail(int id, String type) {
        return open(DetailActivity.class, new Intent().putExtra("SELECTION", id).putExtra("TYPE", type));
    }

    private static Bitmap stubMedia(String path) {
        // Stub media paths are relative to the test's working directory.
        return BitmapFactory.decodeFile(new File("stubs/media", path).getPath());
    }

    private static Object centre(ImageView view) {
        // A view whose drawable is not a BitmapDrawable gives null.
        return view.getDrawable() instanceof BitmapDrawable ? centre(((BitmapDrawable) view.getDrawable()).getBitmap()) : null;
    }

    private static Object centre(Bitmap bitmap) {
        // The centre pixel is a packed colour int; for a 100 by 60 bitmap it is pixel (50, 30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
