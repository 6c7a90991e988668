/*
 * Test helper that starts an AppServer on a free loopback port over a fresh temp folder, points
 * both Constant URL fields at it and resets the AdHelper singleton. Tests write config.json or
 * guides.json into the package's folder, then call init or start to run AdHelper.init on a new
 * screen. until and settle drive the main looper while the test waits for answers.
 */
package com.apps.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import appserver.AppServer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The server stand-in on loopback with a fresh data folder per test, the app pointed at it through
 * the Constant fields, and a fresh AdHelper.
 */
public class Served {
    public static final String PACKAGE = "mobile.mobile.free.games29";
    public final Path folder;
    public final String url;

    public Served() throws Exception {
        // App files go in a subfolder named after the package, which is the value the package
        // query uses.
        Path data = Files.createTempDirectory("served");
        folder = Files.createDirectories(data.resolve(PACKAGE));
        // Port 0 lets the system choose a free port; the real one is read back for the URL.
        url = "http://127.0.0.1:" + new AppServer(data).start(0).getAddress().getPort() + "/";
        // Set directly, since API_URL was already built from APP_URL when Constant loaded.
        Constant.API_URL = url + "api/apps/config?package=";
        com.gui.tysla.Constant.GUIDE_URL = url + "apps/guide?package=";
        newHelper();
    }

    /** As after a restart of the app: the next AdHelper.getInstance() makes a new one. */
    public static void newHelper() throws Exception {
        Field instance = AdHelper.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // Nulls the private static INSTANCE by reflection; this fails if the field is renamed.
        instance.set(null, null);
    }

    /** Serves the config, starts a screen and runs AdHelper.init on it until its callback ran. */
    public AppCompatActivity init(String config) throws Exception {
        return start(config).get();
    }

    public ActivityController<AppCompatActivity> start(String config) throws Exception {
        write("config.json", config);
        // setup runs create, start and resume, so the screen is showing before init.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        boolean[] ran = {false};
        AdHelper.getInstance().init(screen.get(), () -> ran[0] = true, false);
        // Fails the test if init has not called back within about 5 s.
        until(() -> ran[0]);
        return screen;
    }

    /** The texts of the views on screen, in the order of the view tree. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view and its whole subtree are skipped, so only visible text is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The ViewGroup check is part of the loop condition, so a plain view runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    public void write(String file, String json) throws Exception {
        // Single quotes become double quotes so tests can write JSON inside Java strings; an
        // apostrophe in a value is changed too.
        Files.write(folder.resolve(file), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds, for 5 s at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 250 tries of 20 ms each, about 5 s in all.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Checks once more after the loop, so a timeout fails here.
        assertTrue(condition.getAsBoolean());
    }

    /** Lets a request whose answer changes nothing come back. */
    public static void settle() throws InterruptedException {
        // A fixed 25 × 20 ms, about half a second, with no condition. Used where success means
        // nothing happens.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }
}
