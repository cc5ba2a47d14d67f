/*
 * Helpers shared by the screen tests: starting an activity through Robolectric's full lifecycle,
 * following the intent an activity started, reading titles and list rows as joined text, tapping
 * list rows, and running the main looper until a condition holds. Tests chain them, for example
 * clickRow on a list, then openNext on the same activity, then title on the screen it returns.
 */
package org.dalletia.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Starts screens as Android does and reads them as a user sees them.
 */
final class Screens {
    private Screens() { }

    /**
     * setup() takes the activity through create, start and resume, so its views are laid out
     * before the caller reads them; callers pass null when the screen needs no extras.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that an activity asked for last. */
    static Activity openNext(Activity from) throws ClassNotFoundException {
        // Robolectric takes the intent off its record, so a second call will not see it again; if
        // nothing was started it is null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is found by its component name and the same intent is passed on, so any extras
        // reach the new screen.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    static String title(Activity screen) {
        return text(screen.findViewById(R.id.title));
    }

    /** Each row's texts, joined by " / ". */
    static List<String> rows(AbsListView list) {
        List<String> rows = new ArrayList<>();
        // Rows come from the adapter with no view to reuse, so every row is built, including those
        // not on screen.
        for (int index = 0; index < list.getAdapter().getCount(); index++)
            rows.add(text(list.getAdapter().getView(index, null, list)));
        return rows;
    }

    static void clickRow(AbsListView list, int index) {
        // The row view, position and adapter id go to the list's item-click listener as a tap
        // would send them.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, list.getAdapter().getItemId(index));
    }

    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        List<String> texts = new ArrayList<>();
        // Only direct TextView children are read, joined in child order, for example "water /
        // wai"; text in deeper groups is skipped, and a view with no TextView children gives an
        // empty string.
        for (int index = 0; view instanceof ViewGroup && index < ((ViewGroup) view).getChildCount(); index++)
            if (((ViewGroup) view).getChildAt(index) instanceof TextView) texts.add(text(((ViewGroup) view).getChildAt(index)));
        return String.join(" / ", texts);
    }

    /** Runs the main looper, where background work reports, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds, checking the condition before each run of the looper and
        // every 10 ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
