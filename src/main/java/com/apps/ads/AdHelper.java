/*
 * Fetches a remote JSON config for this package and device, then uses it to start the ad SDKs and
 * drive banner, native, interstitial, push and rating features from one shared instance. init
 * posts the request, and on success the parsed App is stored in a field. The public load, display
 * and rating methods each return silently until the SDK start callback sets initialized. After
 * that, they ask the controller for permission and need an ad unit id or flag from the config. The
 * banner, interstitial and native ad objects live in fields, so each new load replaces the
 * previous reference.
 */
package com.apps.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.indiandev.smartrateapp.util.RateDialogFrag;
import com.indiandev.smartrateapp.util.RateSPManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.GooglePlayServicesViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.onesignal.OneSignal;

import cz.msebera.android.httpclient.Header;

import java.util.UUID;

public final class AdHelper {

  /**
   * Single shared instance, created on the first getInstance call.
   */
  private static AdHelper INSTANCE = null;
  /**
   * Built from the config in initController; the load, display and listener methods call it to
   * gate ads and to report clicks.
   */
  private GADController controller;
  //GAD STUFF
  private App app;
  private MoPubView moPubView;
  private MoPubInterstitial mInterstitial;
  private MoPubNative mMoPubNative;
  /**
   * Set true only inside the MoPub start callback in initSdk; every public ad and rating method
   * returns early while it is false.
   */
  private boolean initialized;
  private boolean debug;
  /**
   * Tells the interstitial load listener to show the ad as soon as it loads; displayInterstitial
   * sets it, and a show or a load failure clears it.
   */
  private boolean showInterstitialImmediatelyAfterLoading = false;

  //PRIVATE TO CLASS
  private AdHelper() {

  }

  App getApp() {
    return app;
  }

  /**
   * Returns the shared instance, creating it on the first call with initialized false, so nothing
   * is shown before init finishes.
   */
  public static AdHelper getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new AdHelper();
      INSTANCE.initialized = false;
    }
    return INSTANCE;
  }

  /* LOAD BANNER */
  public void loadBanner(Activity activity, BannerSettings bannerSettings) {
    // Gives up silently on any of three checks: SDK not started, controller refusing a banner, or
    // no banner unit id in the config.
    if (!initialized) {
      return;
    }
    if (!controller.canShowBanner()) {
      return;
    }

    if (app.getBanner() == null) {
      return;
    }

    // A new view is created and added on each call; nothing here removes earlier banners from the
    // layout, and only the newest is kept in moPubView.
    moPubView = new MoPubView(activity);
    moPubView.setAdUnitId(app.getBanner());
    moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_90);
    moPubView.setBannerAdListener(getBannerListener());

    FrameLayout.LayoutParams mFrameLayoutParams = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      bannerSettings.gravity
    );

//        Set margins only if gravity is bottom or top
    if (bannerSettings.gravity == Gravity.BOTTOM) {
      // marginFromGravity becomes the edge margin, e.g. BOTTOM with 16 gives margins (0, 0, 0,
      // 16); any other gravity, such as CENTER, gets no margin.
      mFrameLayoutParams.setMargins(0, 0, 0, bannerSettings.marginFromGravity);
    }
    if (bannerSettings.gravity == Gravity.TOP) {
      mFrameLayoutParams.setMargins(0, bannerSettings.marginFromGravity, 0, 0);
    }

//Add the adView to it
    activity.addContentView(moPubView, mFrameLayoutParams);

//Lastly
    moPubView.loadAd();
  }

  /* LOAD INTERSTITIAL */
  public void loadInterstitial(Activity activity) {
    // Same three guards as loadBanner, checked against the interstitial unit id.
    if (!initialized) {
      return;
    }
    if (!controller.canLoadInterstitial()) {
      return;
    }

    if (app.getInterstitial() == null) {
      return;
    }

    // Replaces any previous interstitial; displayInterstitial detects that a load started by
    // comparing this field with its earlier value.
    mInterstitial = new MoPubInterstitial(activity, app.getInterstitial());
    mInterstitial.setInterstitialAdListener(getInterstitialListener());
    mInterstitial.load();
  }

  public void loadNative(Activity activity, BannerSettings bannerSettings) {
    // Same guards as the other loads, checked against the native unit id.
    if (!initialized) {
      return;
    }
    if (!controller.canShowNative()) {
      return;
    }

    if (app.getNative() == null) {
      return;
    }

    // The container is added to the activity empty at the given gravity; the network listener
    // fills it when an ad arrives.
    FrameLayout mAdContainer = new FrameLayout(activity);
    FrameLayout.LayoutParams mFrameLayoutParams = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      bannerSettings.gravity
    );
    mAdContainer.setLayoutParams(mFrameLayoutParams);
    activity.addContentView(mAdContainer, mFrameLayoutParams);

    mMoPubNative = new MoPubNative(activity,
      app.getNative(),
      getMoPubNativeNetworkListener(activity, mAdContainer));
    // setupNative registers renderers on mMoPubNative and sends the request, so it must run after
    // the field is assigned.
    setupNative();
  }

  /* SHOW INTERSTITIAL */
  public void displayInterstitial(Activity activity) {
    if (!initialized) {
      return;
    }
    if (!controller.canShowInterstitial()) {
      return;
    }

    // A ready ad is shown at once. Otherwise a load starts, if the controller allows it, and the
    // flag asks the load listener to show it; a refused or failed load leaves the flag cleared.
    if (mInterstitial != null && mInterstitial.isReady()) {
      showInterstitialImmediatelyAfterLoading = false;
      mInterstitial.show();
    } else {
      // Keeping the old reference lets a changed field prove that loadInterstitial passed its
      // guards and built a new ad; if the controller refuses, the field is unchanged and the flag
      // ends false.
      MoPubInterstitial current = mInterstitial;
      loadInterstitial(activity);
      showInterstitialImmediatelyAfterLoading = mInterstitial != current;
    }

  }

  /**
   * Only clicks are acted on; each click is passed to the controller together with the banner
   * view.
   */
  private MoPubView.BannerAdListener getBannerListener() {
    return new MoPubView.BannerAdListener() {
      @Override
      public void onBannerLoaded(MoPubView banner) {

      }

      @Override
      public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

      }

      @Override
      public void onBannerClicked(MoPubView banner) {
        controller.bannerLeftApplication(banner);
      }

      @Override
      public void onBannerExpanded(MoPubView banner) {

      }

      @Override
      public void onBannerCollapsed(MoPubView banner) {

      }
    };
  }

  private MoPubNative.MoPubNativeNetworkListener getMoPubNativeNetworkListener(Activity activity, FrameLayout mAdContainer) {
    return new MoPubNative.MoPubNativeNetworkListener() {
      @Override
      public void onNativeLoad(NativeAd nativeAd) {
        AdapterHelper adapterHelper = new AdapterHelper(activity, 0, 2);

        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
          @Override
          public void onImpression(View view) {
          }

          @Override
          public void onClick(View view) {
            // Clicks are reported to the controller with the container that holds this ad.
            controller.nativeLeftApplication(mAdContainer);
          }
        });
        // The built view is appended to the container that loadNative added to the activity.
        View adView = adapterHelper.getAdView(null, null, nativeAd,
          new ViewBinder.Builder(0).build());
        if (mAdContainer != null)
          mAdContainer.addView(adView);
        else
          Log.e("MOP", "Ad container is null");
      }

      @Override
      public void onNativeFail(NativeErrorCode errorCode) {
        Log.e("MOP", " failed to load: " + errorCode.toString());
        // A failed native load falls back to a bottom banner, which still passes through
        // loadBanner's own guards.
        loadBanner(activity, new BannerSettings(Gravity.BOTTOM));
      }
    };
  }

  /**
   * Without an app id this returns before any SDK starts, so initialized stays false and the
   * caller's runnable is never run.
   */
  private void initSdk(Activity activity, Runnable runnable) {

    final SdkConfiguration sdkConfiguration;
    if (app.getAppId() == null) {
      return;
    }
    // AppLovin is started first and then MoPub; only the MoPub completion callback marks the
    // helper ready.
    AppLovinSdk.initializeSdk(activity);

      // Debug mode sets MoPub logging to DEBUG; otherwise logging is off. Legitimate interest is
      // disallowed either way.
      sdkConfiguration = new SdkConfiguration.Builder(app.getAppId())
        .withLogLevel(debug ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE)
        .withLegitimateInterestAllowed(false)
        .build();

      MoPub.initializeSdk(activity, sdkConfiguration, () -> {
        initialized = true;
        // An app-open manager is created only for a non-blank app_open id, and this happens before
        // the caller's runnable runs.
        if (app.getAppOpenAd() != null && !app.getAppOpenAd().trim().isEmpty())
          new AppOpenManager(activity.getApplication(), app.getAppOpenAd());
        runnable.run();
      });


  }

  /**
   * Registers one renderer per ad source (MoPub static, Google Play Services and Facebook), each
   * with its own layout mapped onto shared view ids, then issues the request.
   */
  private void setupNative() {
    ViewBinder mopubViewBinder = new ViewBinder.Builder(R.layout.ayb_mopub_native_ad)
      .titleId(R.id.native_title)
      .textId(R.id.native_text)
      .mainImageId(R.id.native_main_image)
      .iconImageId(R.id.native_icon_image)
      .callToActionId(R.id.native_cta)
      .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
      .sponsoredTextId(R.id.native_sponsored_text_view)
      .build();

    MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer =
      new MoPubStaticNativeAdRenderer(
        mopubViewBinder);

    GooglePlayServicesViewBinder admobViewBinder =
      new GooglePlayServicesViewBinder.Builder(R.layout.ayb_admob_medium_template_view)
        .titleId(R.id.native_title)
        .textId(R.id.native_text)
        .mediaLayoutId(R.id.native_media_layout)
        .iconImageId(R.id.native_icon_image)
        .callToActionId(R.id.native_cta)
        .addExtra("ad_choices_container", R.id.native_ad_choices_icon_container)
        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
        .build();

    GooglePlayServicesAdRenderer admobRenderer =
      new GooglePlayServicesAdRenderer(
        admobViewBinder);

    FacebookAdRenderer.FacebookViewBinder fanBinder =
      new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.ayb_native_ad_fan_list_item)
        .titleId(R.id.native_title)
        .textId(R.id.native_text)
        .mediaViewId(R.id.native_media_view)
        .adIconViewId(R.id.native_icon)
        .callToActionId(R.id.native_cta)
        .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_layout)
        .build();

    FacebookAdRenderer moPubNativeFacebookRenderer =
      new FacebookAdRenderer(
        fanBinder);

    // Renderers are registered before makeRequest so that a loaded ad can be matched to one of
    // them.
    mMoPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
    mMoPubNative.registerAdRenderer(admobRenderer);
    mMoPubNative.registerAdRenderer(moPubNativeFacebookRenderer);

    mMoPubNative.makeRequest();
  }

  /**
   * Test devices are added to the Facebook ad settings only in debug mode; the same flag later
   * picks MoPub's log level.
   */
  public void init(Activity activity, Runnable runnable, boolean debug, String... devices) {
    this.debug = debug;
    if (debug) {
      for (String testDevice : devices) {
        AdSettings.addTestDevice(testDevice);
      }
    }
    AsyncHttpClient client = new AsyncHttpClient();
    // The request sends the package name both as a header and in the query, plus the persistent
    // device id from id().
    client.addHeader("X-Requested-With", activity.getPackageName());
    client.get(Constant.API_URL + activity.getPackageName() + "&device_id=" + id(activity),
      new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
          try {
            // Steps run in order: parse the config, start the SDKs, build the click and timer
            // controller, register push, then check for a forced update. Malformed JSON or an
            // empty body is logged and skips all of them.
            String data = new String(response);
            Gson gson = new Gson();
            App parsed = gson.fromJson(data, App.class);
            // Gson returns null for an empty body, so that case is raised as the same exception as
            // malformed JSON.
            if (parsed == null) throw new JsonSyntaxException("Empty config");
            app = parsed;
            initSdk(activity, runnable);
            initController(activity);
            initOS(activity);
            tryToForceUpdate(activity);
          } catch (JsonSyntaxException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
          // A network failure only logs: the config stays null, no SDK starts and the runnable is
          // never run.
          Log.e("FETCH", String.valueOf(throwable.getMessage()));
        }
      });
  }

  private void initOS(Activity activity) {
    try {

      // Exceptions from push setup are caught and logged, so a failure here does not stop the
      // update check that follows.
      OneSignal.init(activity, "REMOTE", app.getOnesignalAppId(), new NotificationHandler(activity));
      OneSignal.setSubscription(true);

    } catch (Exception e) {
      Log.e("OS", e.getMessage());
    }
  }

  private void initController(Activity activity) {
    // Copies each limit and timer from the config into a new controller; keys absent from the JSON
    // arrive as null.
    controller = new GADController(activity);
    controller.setLimitAdmobBannerClicks(app.getLimitAdmobBannerClicks())
      .setLimitAdmobInterstitialClicks(app.getLimitAdmobInterstitialClicks())
      .setLimitAdmobNativeClicks(app.getLimitAdmobNativeClicks())
      .setBannerMaxNum(app.getBannerMaxNum())
      .setBannerTimer(app.getBannerTimer())
      .setInterstitialMaxNum(app.getInterstitialMaxNum())
      .setLoadingTimer(app.getLoadingTimer())
      .setInterstitialTimer(app.getInterstitialTimer())
      .setNativeMaxNum(app.getNativeMaxNum())
      .setNativeTimer(app.getNativeTimer());
  }


  private MoPubInterstitial.InterstitialAdListener getInterstitialListener() {
    return new MoPubInterstitial.InterstitialAdListener() {
      @Override
      public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // The controller is told of every load, including the reload that follows each dismissal.
        controller.interstitialLoaded();
        if (showInterstitialImmediatelyAfterLoading) {
          interstitial.show();
          // Clearing the flag after showing keeps later loads, such as the reload on dismissal,
          // hidden until displayInterstitial asks again.
          showInterstitialImmediatelyAfterLoading = false;
        }
      }

      @Override
      public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.e("MO_INTER", errorCode.toString());
        showInterstitialImmediatelyAfterLoading = false;
      }

      @Override
      public void onInterstitialShown(MoPubInterstitial interstitial) {

      }

      @Override
      public void onInterstitialClicked(MoPubInterstitial interstitial) {
        controller.interstitialLeftApplication();
      }

      @Override
      public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Each dismissal preloads the next interstitial so a later displayInterstitial can show it
        // at once.
        interstitial.load();
      }
    };
  }

  /**
   * Cached device id; filled on the first id() call.
   */
  private String uniqueID = null;

  /**
   * Returns a random UUID made on first use and stored in private preferences, so it stays the
   * same across launches; synchronized stops two callers from generating different ids.
   */
  private synchronized String id(Context context) {
    if (uniqueID == null) {
      SharedPreferences sharedPrefs = context.getSharedPreferences(
        "PREF_UNIQUE_ID", Context.MODE_PRIVATE);
      uniqueID = sharedPrefs.getString("PREF_UNIQUE_ID", null);
      if (uniqueID == null) {
        uniqueID = UUID.randomUUID().toString();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("PREF_UNIQUE_ID", uniqueID);
        // commit writes synchronously, so the id is stored before the request that carries it is
        // sent.
        editor.commit();
      }
    }
    return uniqueID;
  }

  /**
   * update_link holds a package name: if that package is installed, its launcher activity is
   * started; otherwise a non-cancelable dialog offers only a store page for it.
   */
  private void tryToForceUpdate(Activity activity) {
    if (app.getUpdateLink() == null || app.getUpdateLink().trim().isEmpty())
      return;
    if (isPackageInstalled(activity, app.getUpdateLink())) {
      Intent LaunchIntent = activity.getPackageManager()
        .getLaunchIntentForPackage(app.getUpdateLink());
      if (LaunchIntent != null) {
        activity.startActivity(LaunchIntent);
      }
    } else {
      new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog)
        .setTitle("Update Required")
        .setMessage("This app is no longer supported, please download the new App Now & Enjoy")
        .setPositiveButton("Download Now", (dialog, which) -> {
          try {
            // The store app's scheme is tried first; if no app handles it, the web store page
            // opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getUpdateLink())));
          } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getUpdateLink())));

          }
        })
        .setIcon(R.drawable.update)
        .setCancelable(false)
        .show();
    }
  }


  /**
   * getPackageInfo throws NameNotFoundException for an absent package, which is the only case
   * reported as not installed.
   */
  private boolean isPackageInstalled(Activity activity, String packagename) {
    PackageManager pm = activity.getApplicationContext().getPackageManager();
    boolean app_installed;
    try {
      pm.getPackageInfo(packagename, 0);
      app_installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      app_installed = false;
    }
    return app_installed;
  }

  public void requestRating(AppCompatActivity activity) {
    if (!initialized) {
      return;
    }
    // Rating runs only when rate_active is exactly 1; an absent one is null.
    if (!Integer.valueOf(1).equals(app.getRateActive())) {
      return;
    }
    // The launch count is updated on every call that passes the guards, before the dialog check.
    RateSPManager.updateLaunchTimes(activity, null);
    FragmentManager manager = activity.getSupportFragmentManager();
    // The tag lookup stops a second dialog from stacking when this runs again while one is still
    // showing.
    if (RateSPManager.canShowDialog(activity) && manager.findFragmentByTag("fragment_rate") == null) {
      RateDialogFrag fragment = new RateDialog();
      fragment.setCancelable(false);
      fragment.show(manager, "fragment_rate");
    }
  }

}
