/*
 * Decides from stored state whether banner, interstitial and native ads may show, and whether an
 * interstitial may load. The fluent setters fill the limits and should run before any check or
 * click, since every method reads the fields as they stand. All three kinds share one preferences
 * file, keyed by the kind name plus a suffix. Clicks come in through the LeftApplication methods,
 * which count in click and may hide the given view. Checks go through blocked, which compares the
 * stored block end with the clock.
 */
package com.apps.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Click limits and timers from the remote config. For each kind, when its limit flag is true and
 * its MaxNum is above 0, clicks are counted; once the count reaches MaxNum the kind is blocked for
 * its Timer seconds from that click, and the count starts again. Counts and block ends are kept
 * in SharedPreferences, so a block outlives a restart. A null value sets no limit.
 */
public class GADController {

  /**
   * Key prefixes, giving keys such as banner_clicks and banner_blocked_until.
   */
  private static final String BANNER = "banner", INTERSTITIAL = "interstitial", NATIVE = "native";
  private final SharedPreferences prefs;
  private Boolean limitAdmobBannerClicks, limitAdmobInterstitialClicks, limitAdmobNativeClicks;
  private Integer bannerMaxNum, bannerTimer, interstitialMaxNum, interstitialTimer;
  private Integer nativeMaxNum, nativeTimer, loadingTimer;

  public GADController(Activity activity) {
    prefs = activity.getSharedPreferences("GAD_CONTROLLER", Context.MODE_PRIVATE);
  }

  public boolean canShowBanner() {
    return !blocked(BANNER, limitAdmobBannerClicks, bannerMaxNum);
  }

  public boolean canShowInterstitial() {
    return !blocked(INTERSTITIAL, limitAdmobInterstitialClicks, interstitialMaxNum);
  }

  public boolean canShowNative() {
    return !blocked(NATIVE, limitAdmobNativeClicks, nativeMaxNum);
  }

  /** False while blocked, and for loadingTimer seconds after an interstitial loaded. */
  public boolean canLoadInterstitial() {
    // A missing key reads as 0, so a fresh install may load at once.
    return canShowInterstitial() && System.currentTimeMillis() >= prefs.getLong("interstitial_loaded_until", 0);
  }

  public void interstitialLoaded() {
    // A null loadingTimer stores an end of now, so the next check passes immediately.
    prefs.edit().putLong("interstitial_loaded_until", System.currentTimeMillis() + seconds(loadingTimer)).apply();
  }

  public void bannerLeftApplication(View view) {
    click(BANNER, limitAdmobBannerClicks, bannerMaxNum, bannerTimer);
    // Checked after counting, so the click that reaches MaxNum hides the view right away.
    if (view != null && !canShowBanner()) {
      view.setVisibility(View.GONE);
    }
  }

  public void nativeLeftApplication(View view) {
    click(NATIVE, limitAdmobNativeClicks, nativeMaxNum, nativeTimer);
    if (view != null && !canShowNative()) {
      view.setVisibility(View.GONE);
    }
  }

  public void interstitialLeftApplication() {
    click(INTERSTITIAL, limitAdmobInterstitialClicks, interstitialMaxNum, interstitialTimer);
  }

  private static boolean limited(Boolean limit, Integer maxNum) {
    // Boolean.TRUE.equals takes a null flag without unboxing. A MaxNum of 0 or below means no
    // limit.
    return Boolean.TRUE.equals(limit) && maxNum != null && maxNum > 0;
  }

  private static long seconds(Integer timer) {
    // The long literal widens before the multiply, so a large timer cannot overflow int; null
    // gives 0 ms.
    return timer == null ? 0 : timer * 1000L;
  }

  private boolean blocked(String kind, Boolean limit, Integer maxNum) {
    // An unlimited kind is never blocked, even if an old block end is still stored. A past end
    // stays in prefs until the next block overwrites it.
    return limited(limit, maxNum) && System.currentTimeMillis() < prefs.getLong(kind + "_blocked_until", 0);
  }

  private void click(String kind, Boolean limit, Integer maxNum, Integer timer) {
    // Unlimited kinds neither count nor block.
    if (!limited(limit, maxNum)) {
      return;
    }
    int clicks = prefs.getInt(kind + "_clicks", 0) + 1;
    SharedPreferences.Editor editor = prefs.edit();
    // Example with MaxNum 2 and Timer 1: the first click stores 1. The second gives 2 >= 2, so the
    // count resets to 0 and the block ends at now + 1000 ms. Using >= also catches a stored count
    // left above a lowered MaxNum.
    if (clicks >= maxNum) {
      clicks = 0;
      editor.putLong(kind + "_blocked_until", System.currentTimeMillis() + seconds(timer));
    }
    // apply writes to disk later but updates the in-memory values at once, so a check right after
    // sees the new count and block.
    editor.putInt(kind + "_clicks", clicks).apply();
  }

  /**
   * Setters only set fields and never touch prefs, so a new controller with the same limits sees
   * blocks stored earlier.
   */
  public GADController setLimitAdmobBannerClicks(Boolean limitAdmobBannerClicks) {
    this.limitAdmobBannerClicks = limitAdmobBannerClicks;
    return this;
  }

  public GADController setLimitAdmobInterstitialClicks(Boolean limitAdmobInterstitialClicks) {
    this.limitAdmobInterstitialClicks = limitAdmobInterstitialClicks;
    return this;
  }

  public GADController setLimitAdmobNativeClicks(Boolean limitAdmobNativeClicks) {
    this.limitAdmobNativeClicks = limitAdmobNativeClicks;
    return this;
  }

  public GADController setBannerMaxNum(Integer bannerMaxNum) {
    this.bannerMaxNum = bannerMaxNum;
    return this;
  }

  public GADController setBannerTimer(Integer bannerTimer) {
    this.bannerTimer = bannerTimer;
    return this;
  }

  public GADController setInterstitialMaxNum(Integer interstitialMaxNum) {
    this.interstitialMaxNum = interstitialMaxNum;
    return this;
  }

  public GADController setLoadingTimer(Integer loadingTimer) {
    this.loadingTimer = loadingTimer;
    return this;
  }

  public GADController setInterstitialTimer(Integer interstitialTimer) {
    this.interstitialTimer = interstitialTimer;
    return this;
  }

  public GADController setNativeMaxNum(Integer nativeMaxNum) {
    this.nativeMaxNum = nativeMaxNum;
    return this;
  }

  public GADController setNativeTimer(Integer nativeTimer) {
    this.nativeTimer = nativeTimer;
    return this;
  }
}
