/*
 * Checks the splash screen. The app's launch intent must start SplashActivity, whose page is drawn
 * to target/splash.png after its animations, with the continue button laid out below the scroll
 * view's visible height. A hint toast must come at seven seconds unless the page was scrolled, and
 * the continue button must start Words By Letter in a cleared task and finish the splash.
 */
package org.dalletia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.dalletia.dictionary.activities.SplashActivity;
import org.dalletia.dictionary.activities.listActivities.WordsAlphabetActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Starts the app as the launcher does, and saves a picture of the whole splash page once its
     * animations have ended: target/splash.png.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherStartsTheSplash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the package manager, so the test starts whatever the manifest gives the
        // launcher rather than naming the class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View page = splash.findViewById(R.id.content_view);

        // Android stamps each frame with the time that animations read; the first frame starts them.
        Bitmap picture = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        // Two passes: the first draw starts the animations at the stamped time, five seconds of
        // looper time let them end, and the second draw records the finished page.
        for (int frame = 0; frame < 2; frame++) {
            ReflectionHelpers.setField(ReflectionHelpers.getField(page, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            page.draw(new Canvas(picture));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertTrue(splash instanceof SplashActivity);
        // The button's bottom lies beyond the scroll view's visible height, so the user must
        // scroll to reach it.
        assertTrue(splash.findViewById(R.id.continueButton).getBottom() > splash.findViewById(R.id.splash_scroll_view).getHeight());
    }

    @Test
    public void hintComesAfterSevenSecondsUnlessScrolled() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // 6900 ms gives no toast; 100 ms more, 7000 ms in all, must show it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Scroll down to continue", ShadowToast.getTextOfLatestToast());

        // Clears the first part's toast so it cannot satisfy or spoil the next check.
        ShadowToast.reset();
        SplashActivity scrolled = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A 50-pixel scroll before the seven seconds are up must stop the hint.
        scrolled.findViewById(R.id.splash_scroll_view).scrollTo(0, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void continueOpensWordsByLetterAndLeavesNoSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.continueButton).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WordsAlphabetActivity.class.getName(), next.getComponent().getClassName());
        // The flag's bit must be set in the intent's flags.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(splash.isFinishing());
    }
}
