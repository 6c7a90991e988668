/*
 * Counts started activities through the application's lifecycle callbacks. When that count goes
 * from zero to one, it builds a MoPub interstitial for the app-open unit and shows it as soon as
 * it loads. The constructor registers the callbacks, so this object lives as long as the
 * application holds it. Only the start and stop callbacks touch the shared started counter; the
 * others do nothing.
 */
package com.apps.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Shows a full-screen ad for the app-open unit each time the app comes back to the foreground: an
 * activity starts after all had stopped. It is created from an activity on screen, so that one
 * counts as started.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

  private final String adUnitId;
  /**
   * Starts at 1 because the creating activity is already started and reports no start. Example:
   * the screen stops, 1 becomes 0; the screen starts again, 0 matches and the ad loads. Starting
   * at 0 would leave the count at -1 and miss that first return.
   */
  private int started = 1;

  public AppOpenManager(Application application, String adUnitId) {
    this.adUnitId = adUnitId;
    application.registerActivityLifecycleCallbacks(this);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // The post-increment compares the old value, so only the step from 0 fires. Android starts a
    // new activity before stopping the old one, so moving between screens keeps the count above 0.
    if (started++ == 0) {
      MoPubInterstitial ad = new MoPubInterstitial(activity, adUnitId);
      ad.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
          // Shows right after loading. A failed load is dropped, and nothing retries until the
          // next return to the foreground.
          interstitial.show();
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        }
      });
      ad.load();
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Mirrors the increment above; the count is back at 0 only when every started activity has
    // stopped.
    started--;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
