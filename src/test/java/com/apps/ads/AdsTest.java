/*
 * Robolectric tests of the ad layer against the local config server in Served. Each test writes a
 * config JSON, runs AdHelper.init and checks the log lines tagged MoPub or OneSignal, or the views
 * that were added. Banners are found as visible MoPubView children of the content frame, and
 * full-screen and native ads by their texts. Tests idle the main looper because load and show
 * callbacks are posted there. The controller test drives GADController directly, with real sleeps
 * across its one-second timers.
 */
package com.apps.ads;

import static android.os.Looper.getMainLooper;
import static com.apps.ads.Served.settle;
import static com.apps.ads.Served.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Left without its closing brace, so each test appends its extra keys and then the brace.
     * Served.write turns the single quotes into double quotes.
     */
    private static final String CONFIG = "{'app_id':'app-1','banner':'banner-1','interstitial':'inter-1','native_banner':'native-1','onesignal_app_id':'push-1'";
    /**
     * New for each test: a fresh server folder, fresh URLs and a fresh AdHelper.
     */
    private Served served;

    @Before
    public void serve() throws Exception {
        served = new Served();
    }

    private static List<MoPubView> banners(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<MoPubView> banners = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only visible children count, so a banner hidden by its click limit drops out of the
            // list.
            if (content.getChildAt(i) instanceof MoPubView && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                banners.add((MoPubView) content.getChildAt(i));
            }
        }
        return banners;
    }

    private static List<String> screen(Activity activity) {
        // Idles the main looper first, so posted load and show callbacks have run before the texts
        // are read.
        shadowOf(getMainLooper()).idle();
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void nothingLoadsBeforeInitOrWithoutAnAppId() throws Exception {
        served.write("config.json", "{'banner':'banner-1'}");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Called before init, so it must add nothing.
        AdHelper.getInstance().loadBanner(activity, new BannerSettings(Gravity.TOP));
        boolean[] ran = {false};
        // This config has no app_id, so init must never call back and no MoPub line may be logged.
        AdHelper.getInstance().init(activity, () -> ran[0] = true, false);
        // settle rather than until, since success here means the callback never runs.
        settle();
        AdHelper.getInstance().loadBanner(activity, new BannerSettings(Gravity.TOP));
        assertFalse(ran[0]);
        assertTrue(banners(activity).isEmpty());
        assertTrue(ShadowLog.getLogsForTag("MoPub").isEmpty());

        // An empty body must also leave the callback unrun.
        served.write("config.json", "");
        AdHelper.getInstance().init(activity, () -> ran[0] = true, false);
        settle();
        assertFalse(ran[0]);
    }

    @Test
    public void theConfigReachesTheSdkAndPush() throws Exception {
        served.init(CONFIG + "}");
        // The first entry under each tag shows the config's ids reached the libraries, SDK init
        // before the push subscription.
        assertEquals("initializeSdk app-1", ShadowLog.getLogsForTag("MoPub").get(0).msg);
        assertEquals("init push-1", ShadowLog.getLogsForTag("OneSignal").get(0).msg);
        assertEquals("subscription true", ShadowLog.getLogsForTag("OneSignal").get(1).msg);
    }

    @Test
    public void bannersGoWhereAskedUntilTheirClickLimit() throws Exception {
        // Banner clicks are limited to 2, with a 1 s block after that.
        AppCompatActivity activity = served.init(CONFIG + ",'limitAdmobBannerClicks':true,'bannerMaxNum':2,'bannerTimer':1}");
        BannerSettings top = new BannerSettings(Gravity.TOP);
        top.marginFromGravity = 12;
        AdHelper.getInstance().loadBanner(activity, top);
        MoPubView banner = banners(activity).get(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.TOP, params.gravity);
        assertEquals(12, params.topMargin);
        assertEquals(List.of("Ad: banner-1"), texts(banner));

        // The first click counts 1 of 2, so the banner stays; the second reaches 2 and hides it.
        banner.getChildAt(0).performClick();
        assertEquals(1, banners(activity).size());
        banner.getChildAt(0).performClick();
        assertTrue(banners(activity).isEmpty());
        // While the block lasts, loadBanner adds nothing.
        AdHelper.getInstance().loadBanner(activity, top);
        assertTrue(banners(activity).isEmpty());
        // 1100 ms gets past the 1000 ms block with some margin.
        Thread.sleep(1100);
        AdHelper.getInstance().loadBanner(activity, top);
        assertEquals(1, banners(activity).size());
    }

    @Test
    public void anInterstitialShowsOnceLoadedAndIsLoadedAgainWhenDismissed() throws Exception {
        AppCompatActivity activity = served.init(CONFIG + "}");
        AdHelper.getInstance().displayInterstitial(activity);
        // Read without idling, so the ad is not yet there; the load and show run through the main
        // looper.
        assertFalse(texts(activity.getWindow().getDecorView()).contains("Interstitial ad: inter-1"));
        assertTrue(screen(activity).contains("Interstitial ad: inter-1"));

        View close = find(activity.getWindow().getDecorView(), "Close");
        // Dismissing should start a new load, so the next displayInterstitial shows at once
        // without idling.
        close.performClick();
        assertFalse(screen(activity).contains("Interstitial ad: inter-1"));
        AdHelper.getInstance().displayInterstitial(activity);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Interstitial ad: inter-1"));
    }

    private static View find(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws when no view has the text, which fails the test.
        return found.get(0);
    }

    @Test
    public void aNativeAdIsRenderedOrFallsBackToABottomBanner() throws Exception {
        AppCompatActivity activity = served.init(CONFIG + "}");
        AdHelper.getInstance().loadNative(activity, new BannerSettings(Gravity.TOP));
        assertTrue(screen(activity).containsAll(List.of("Native ad: native-1", "Open")));

        // A fresh AdHelper, as after a restart, so init starts over with the second config.
        Served.newHelper();
        // An empty native unit id should fall back to a banner at the bottom, even though TOP was
        // asked for.
        activity = served.init(CONFIG.replace("native-1", "") + "}");
        AdHelper.getInstance().loadNative(activity, new BannerSettings(Gravity.TOP));
        shadowOf(getMainLooper()).idle();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banners(activity).get(0).getLayoutParams()).gravity);
    }

    @Test
    public void theAppOpenAdShowsWhenTheAppComesBack() throws Exception {
        ActivityController<AppCompatActivity> screen = served.start(CONFIG + ",'app_open':'open-1'}");
        assertFalse(screen(screen.get()).contains("Interstitial ad: open-1"));
        // A full stop and start takes the started count to 0 and back, which makes AppOpenManager
        // load and show the app_open unit.
        screen.pause().stop().restart().start().resume();
        assertTrue(screen(screen.get()).contains("Interstitial ad: open-1"));
    }

    @Test
    public void theControllerBlocksAKindAfterMaxNumClicksUntilItsTimer() throws Exception {
        // Not set up, so it has no lifecycle; the controller only needs its SharedPreferences.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        GADController controller = new GADController(activity).setLimitAdmobInterstitialClicks(true)
                .setInterstitialMaxNum(2).setInterstitialTimer(1).setLimitAdmobNativeClicks(false)
                .setNativeMaxNum(1).setNativeTimer(30).setLimitAdmobBannerClicks(true).setLoadingTimer(1);
        controller.interstitialLeftApplication();
        assertTrue(controller.canShowInterstitial());
        controller.interstitialLeftApplication();
        assertFalse(controller.canShowInterstitial() || controller.canLoadInterstitial());
        // A second controller with the same limits reads the stored block, as after a restart.
        GADController restarted = new GADController(activity).setLimitAdmobInterstitialClicks(true)
                .setInterstitialMaxNum(2).setInterstitialTimer(1);
        assertFalse(restarted.canShowInterstitial());
        Thread.sleep(1100);
        assertTrue(restarted.canShowInterstitial());
        // Only count 1 of 2, since the count was reset when the block began.
        restarted.interstitialLeftApplication();
        assertTrue(restarted.canShowInterstitial());

        // no limit with the flag false, nor with a null MaxNum
        View view = new View(activity);
        controller.nativeLeftApplication(view);
        controller.bannerLeftApplication(view);
        assertTrue(controller.canShowNative() && controller.canShowBanner());
        // Still visible because neither call found its kind blocked.
        assertEquals(View.VISIBLE, view.getVisibility());

        // With loadingTimer set to 1, loads are held back for one second after this.
        controller.interstitialLoaded();
        assertFalse(controller.canLoadInterstitial());
        Thread.sleep(1100);
        assertTrue(controller.canLoadInterstitial());
    }
}
