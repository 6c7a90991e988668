/*
 * Robolectric tests of the guide screens. StartActivity seeds three default guides into
 * Constant.guides and replaces them with the server's guides.json when that holds a non-empty
 * array. MainActivity lists one card per guide, and FragmentContent pages through a guide's steps
 * with a strip of numbers. The static Constant.guides is shared, so the list tests overwrite it
 * before building MainActivity.
 */
package com.gui.tysla;

import static android.os.Looper.getMainLooper;
import static com.apps.ads.Served.settle;
import static com.apps.ads.Served.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.ads.Served;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {

    private Served served;

    @Before
    public void serve() throws Exception {
        served = new Served();
    }

    /**
     * Reads the titles from the shared static list that StartActivity fills.
     */
    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Guide guide : Constant.guides) {
            titles.add(guide.getTitle());
        }
        return titles;
    }

    /**
     * Moves the paused clock in 50 ms steps, 20 per second, so animations and delayed posts run in
     * order.
     */
    private static void run(int seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void splashSeedsDefaultsAndStartsMainAfterTenSeconds() {
        // frames only as the clock is moved, so the splash's 10 s can be seen
        ShadowChoreographer.setPaused(true);
        // The defaults are in place as soon as the splash is set up, before any server answer.
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(List.of("Game", "Diamonds & Coins", "Tips & Tricks"), titles());
        ProgressBar progress = splash.findViewById(R.id.progressBar);
        View start = splash.findViewById(R.id.start);
        // At 5 s the bar is short of full and the start view is still transparent.
        run(5);
        assertTrue(progress.getProgress() < 100 && start.getAlpha() == 0);
        // 5 + 7 = 12 s is past the ten seconds, so progress is full and the start view opaque.
        run(7);
        assertEquals(100, progress.getProgress());
        assertEquals(1f, start.getAlpha(), 0);
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void servedGuidesReplaceTheDefaultsAndGetTheirImages() throws Exception {
        // A has an image on the server and one step, B has a null link, C has a link. A leaves out
        // link altogether, so a missing key must read as null as well.
        served.write("guides.json", "[{'title':'A','button':'GO','image':'" + served.url + "files/" + Served.PACKAGE + "/a.png',"
                + "'steps':[{'title':'s1','desc':'d1','image':null}]},"
                + "{'title':'B','button':'GO','image':null,'link':null,'steps':[]},"
                + "{'title':'C','button':'GO','image':null,'link':'https://example.org/c','steps':[]}]");
        // Copies a real PNG from the app's resources so the download can decode it; the path is
        // relative to the module root.
        Files.copy(Paths.get("src/main/res/mipmap-hdpi/tysla.png"), served.folder.resolve("a.png"));
        Robolectric.buildActivity(StartActivity.class).setup();
        // Waits until the served list has replaced the defaults.
        until(() -> titles().equals(List.of("A", "B", "C")));
        assertNull(Constant.guides.get(0).getLink());
        assertNull(Constant.guides.get(1).getLink());
        assertEquals("https://example.org/c", Constant.guides.get(2).getLink());
        assertEquals("d1", Constant.guides.get(0).getSteps().get(0).getDesc());
        // The image arrives on its own, after the list.
        until(() -> Constant.guides.get(0).getImage() != null);
    }

    @Test
    public void anEmptyArrayOrAFailureKeepsTheDefaults() throws Exception {
        // No guides.json has been written, so the request fails and the three defaults stay.
        Robolectric.buildActivity(StartActivity.class).setup();
        settle();
        assertEquals(3, Constant.guides.size());
        // An empty array must also keep the defaults.
        served.write("guides.json", "[]");
        Robolectric.buildActivity(StartActivity.class).setup();
        settle();
        assertEquals("Game", Constant.guides.get(0).getTitle());
    }

    /**
     * Cards are the list's laid-out children; each holds a button whose text is the button label
     * and the title on two lines.
     */
    private static List<TextView> cards(MainActivity main) {
        shadowOf(getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerViewAllitems);
        List<TextView> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(list.getChildAt(i).findViewById(R.id.button_see_more_item));
        }
        return cards;
    }

    private static List<Step> steps(String... titles) {
        List<Step> steps = new ArrayList<>();
        for (String title : titles) {
            // A null image URL, so no download takes part.
            steps.add(new Step(title, title + " text", null));
        }
        return steps;
    }

    @Test
    public void theListShowsACardPerGuideAndOpensItsLinkOrItsSteps() {
        // A mutable list, assigned before MainActivity is built.
        Constant.guides = new ArrayList<>(List.of(new Guide("Web", "VISIT", null, "https://example.org/"), new Guide("Steps", "READ")));
        Constant.guides.get(1).setSteps(steps("first"));
        // After recreate there must still be one list fragment, not a second one added.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        List<TextView> cards = cards(main);
        assertEquals(2, cards.size());
        List<String> texts = new ArrayList<>();
        for (TextView card : cards) {
            texts.add(card.getText().toString());
        }
        assertTrue(texts.contains("VISIT\nWeb") && texts.contains("READ\nSteps"));

        // A guide with a link starts a VIEW intent for it.
        cards.get(texts.indexOf("VISIT\nWeb")).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/", view.getDataString());

        // A guide without a link pushes FragmentContent onto the back stack, showing its first
        // step.
        cards.get(texts.indexOf("READ\nSteps")).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        FragmentContent content = (FragmentContent) main.getSupportFragmentManager().findFragmentById(R.id.Container_FrameLayout);
        assertEquals("first", ((TextView) content.getView().findViewById(R.id.titleViewContent)).getText().toString());
    }

    private static FragmentContent open(MainActivity main) {
        FragmentContent content = new FragmentContent();
        Bundle arguments = new Bundle();
        arguments.putInt("CONTENTSHOW", 0);
        content.setArguments(arguments);
        // commitNow and then idling make sure the view exists and posted work has run before the
        // caller reads it.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.Container_FrameLayout, content).commitNow();
        shadowOf(getMainLooper()).idle();
        return content;
    }

    @Test
    public void nextAndBackWrapAndTheStripMarksTheStep() {
        Constant.guides = new ArrayList<>(List.of(new Guide("G", "READ")));
        Constant.guides.get(0).setSteps(steps("s0", "s1", "s2"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = open(main).getView();
        TextView title = root.findViewById(R.id.titleViewContent);
        List<String> seen = new ArrayList<>();
        // Next from s0 goes to s1, then s2, then wraps to s0.
        for (int i = 0; i < 3; i++) {
            root.findViewById(R.id.buttonNextContent).performClick();
            seen.add(title.getText().toString());
        }
        assertEquals(List.of("s1", "s2", "s0"), seen);
        // Back from s0 wraps to s2.
        root.findViewById(R.id.buttonBackContent).performClick();
        assertEquals("s2", title.getText().toString());
        shadowOf(getMainLooper()).idle();
        RecyclerView strip = root.findViewById(R.id.recyclerViewNumbersContent);
        // One number per step.
        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView number = (TextView) strip.getChildAt(i);
            // Only number 3, for s2 at index 2, is selected, so the strip follows the current
            // step.
            assertEquals(number.getText().equals("3"), number.isSelected());
        }
    }

    @Test
    public void theHintShowsOnTheFirstViewsOnly() {
        Constant.guides = new ArrayList<>(List.of(new Guide("G", "READ")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each open builds a new FragmentContent. The hint shows on the first two and is gone on
        // the third, so the view count outlives each fragment.
        assertNotEquals(View.GONE, open(main).imageViewHowToNavigate.getVisibility());
        assertNotEquals(View.GONE, open(main).imageViewHowToNavigate.getVisibility());
        assertEquals(View.GONE, open(main).imageViewHowToNavigate.getVisibility());
    }
}
