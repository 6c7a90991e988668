/*
 * Robolectric tests of the config-driven features other than ads: the device id sent with config
 * requests, the update_link redirect, the rating prompt and NotificationHandler. Each test gets a
 * new Served, and calls Served.newHelper wherever an app restart is to be imitated.
 */
package com.apps.ads;

import static android.os.Looper.getMainLooper;
import static com.apps.ads.Served.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.onesignal.OSNotificationOpenResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * Left unclosed; tests append their keys and the closing brace.
     */
    private static final String CONFIG = "{'app_id':'app-1'";
    private Served served;

    @Before
    public void serve() throws Exception {
        served = new Served();
    }

    @Test
    public void theDeviceIdIsKeptAcrossCallsAndRestarts() throws Exception {
        served.init(CONFIG + "}");
        served.init(CONFIG + "}");
        Served.newHelper();
        served.init(CONFIG + "}");
        // Three requests, one of them from a fresh AdHelper, are expected to leave a single line
        // in the server's devices.txt.
        assertEquals(1, Files.readAllLines(served.folder.resolve("devices.txt")).size());
    }

    @Test
    public void anInstalledUpdateIsLaunchedAndAMissingOneAskedFor() throws Exception {
        // update_link names a package; this one is installed, so its launch intent is expected.
        Activity activity = served.init(CONFIG + ",'update_link':'" + Served.PACKAGE + "'}");
        assertEquals(Served.PACKAGE, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        Served.newHelper();
        // A package that is not installed should instead show a dialog that cannot be cancelled,
        // whose positive button opens its market page.
        activity = served.init(CONFIG + ",'update_link':'com.example.gone'}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so any work the click posted has run before the started activity is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("market://details?id=com.example.gone", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Calls requestRating the given number of times, idling after each so the fragment transaction
     * commits. Returns the prompt found by its tag, or null.
     */
    private static DialogFragment rate(AppCompatActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            AdHelper.getInstance().requestRating(activity);
            shadowOf(getMainLooper()).idle();
        }
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_rate");
    }

    @Test
    public void theRatingPromptComesOnceEligibleWithTheMessageAndNeverTwice() throws Exception {
        AppCompatActivity activity = served.init(CONFIG + ",'rate_active':1,'rate_message':'Rate the guides'}");
        // Two requests show nothing; the third shows the prompt with the served message.
        assertNull(rate(activity, 2));
        DialogFragment prompt = rate(activity, 1);
        TextView message = prompt.getDialog().findViewById(android.R.id.message);
        assertEquals("Rate the guides", message.getText().toString());
        rate(activity, 1);
        // A fourth request must not add a second prompt fragment.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        // With rate_active 0 or missing, four requests show nothing.
        for (String inactive : new String[] {",'rate_active':0}", "}"}) {
            Served.newHelper();
            assertNull(rate(served.init(CONFIG + inactive), 4));
        }
    }

    @Test
    public void anOpenedNotificationOpensItsUrlOrTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification.payload.launchURL = "https://example.org/news";
        new NotificationHandler(activity).notificationOpened(result);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/news", view.getDataString());

        // A null URL falls back to the app's launcher activity, StartActivity.
        result.notification.payload.launchURL = null;
        new NotificationHandler(activity).notificationOpened(result);
        assertEquals("com.gui.tysla.StartActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
