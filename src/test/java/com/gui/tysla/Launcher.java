/*
 * Drives the app's first two screens under Robolectric and prints what they show. The launcher
 * activity is resolved through the package manager, and the main looper is advanced past the
 * splash delay. Then the start view is clicked, and the activity that click asked for is built the
 * same way. launch builds an activity and then pumps the main looper for about three seconds, so
 * work done on other threads can post back. start reads the list's children only after that wait.
 */
package com.gui.tysla;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start, not a test: Robolectric plays Android's part and starts the manifest's launcher
 * activity, lets the splash run its 10 s, taps start and shows what each screen shows. Run by the
 * README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Eleven seconds of looper time gives the splash delay a second of margin; with less, the
        // start view may still be hidden when it is read and clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        System.out.println("== " + splash.getClass().getSimpleName());
        for (int id : new int[] {R.id.loadingText, R.id.start}) {
            TextView view = splash.findViewById(id);
            // Views whose alpha is exactly 0 get the hidden mark; the text is printed either way.
            System.out.println(view.getText() + (view.getAlpha() == 0 ? " (hidden)" : ""));
        }
        splash.findViewById(R.id.start).performClick();
        // The shadow returns the intent the click queued; if the click started nothing it is null,
        // and launch would throw on getComponent.
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        System.out.println("== " + main.getClass().getSimpleName());
        RecyclerView list = main.findViewById(R.id.recyclerViewAllitems);
        // Only the children the RecyclerView has laid out are visited, not every item its adapter
        // holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView card = list.getChildAt(i).findViewById(R.id.button_see_more_item);
            System.out.println("card: " + card.getText().toString().replace('\n', ' '));
        }
    }

    /** Creates the activity that the intent names, and gives its fetches a few seconds to answer. */
    private static Activity launch(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so the intent must be explicit;
        // setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Thirty rounds of a real 100 ms sleep, each followed by draining the main looper, give
        // roughly 3 s for background work to post its results.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        return activity;
    }
}
