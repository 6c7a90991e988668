/*
 * Holds the remote config that AdHelper parses with Gson, with each @SerializedName key mapped
 * onto one field. Every field is a boxed type, so a key missing from the response leaves null
 * rather than false or 0. Readers must treat null as absent. The private constructor keeps other
 * classes from creating instances, while Gson still builds them by reflection.
 */
package com.apps.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class App {


  /**
   * Passed to SdkConfiguration in AdHelper.initSdk; when it is null, no ad SDK is started.
   */
  @SerializedName("app_id")
  @Expose
  private String appId;
  /**
   * A blank or missing value skips creating the app-open manager.
   */
  @SerializedName("app_open")
  @Expose
  private String appOpenAd;
  @SerializedName("ad_network")
  @Expose
  private String adNetwork;
  /**
   * Banner ad unit id; loadBanner returns early when it is null.
   */
  @SerializedName("banner")
  @Expose
  private String banner;
  /**
   * Read through getNative rather than a getter named after the field; loadNative requires it to
   * be non-null.
   */
  @SerializedName("native_banner")
  @Expose
  private String nativeBanner;
  /**
   * Interstitial ad unit id; a null value stops every interstitial load and display.
   */
  @SerializedName("interstitial")
  @Expose
  private String interstitial;
  @SerializedName("interstitial_clicks")
  @Expose
  private Integer interstitialClicks;
  @SerializedName("onesignal_app_id")
  @Expose
  private String onesignalAppId;
  @SerializedName("onesignal_rest_key")
  @Expose
  private String onesignalRestKey;
  /**
   * Compared with 1 in requestRating; any other value, including null, turns rating off.
   */
  @SerializedName("rate_active")
  @Expose
  private Integer rateActive;
  @SerializedName("rate_message")
  @Expose
  private String rateMessage;
  /**
   * A package name, not a URL: it is checked for installation and appended to both store
   * addresses.
   */
  @SerializedName("update_link")
  @Expose
  private String updateLink;
  @SerializedName("live")
  @Expose
  private Boolean live;
  /**
   * These three flags, and the counts and timers below, are copied into the controller by
   * initController.
   */
  @SerializedName("limitAdmobBannerClicks")
  @Expose
  private Boolean limitAdmobBannerClicks;
  @SerializedName("limitAdmobInterstitialClicks")
  @Expose
  private Boolean limitAdmobInterstitialClicks;
  @SerializedName("limitAdmobNativeClicks")
  @Expose
  private Boolean limitAdmobNativeClicks;
  @SerializedName("bannerMaxNum")
  @Expose
  private Integer bannerMaxNum;
  @SerializedName("interstitialMaxNum")
  @Expose
  private Integer interstitialMaxNum;
  @SerializedName("nativeMaxNum")
  @Expose
  private Integer nativeMaxNum;
  @SerializedName("bannerTimer")
  @Expose
  private Integer bannerTimer;
  @SerializedName("interstitialTimer")
  @Expose
  private Integer interstitialTimer;
  @SerializedName("nativeTimer")
  @Expose
  private Integer nativeTimer;
  @SerializedName("loadingTimer")
  @Expose
  private Integer loadingTimer;

  private App() {
  }

  public Boolean getLive() {
    return live;
  }

  public void setLive(Boolean live) {
    this.live = live;
  }

  public String getUpdateLink() {
    return updateLink;
  }

  public void setUpdateLink(String updateLink) {
    this.updateLink = updateLink;
  }

  public String getAdNetwork() {
    return adNetwork;
  }

  public void setAdNetwork(String adNetwork) {
    this.adNetwork = adNetwork;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public String getBanner() {
    return banner;
  }

  public void setBanner(String banner) {
    this.banner = banner;
  }

  /**
   * Named getNative although the field, setter and JSON key all use native_banner naming.
   */
  public String getNative() {
    return nativeBanner;
  }

  public void setNativeBanner(String nativeBanner) {
    this.nativeBanner = nativeBanner;
  }

  public String getInterstitial() {
    return interstitial;
  }

  public String getAppOpenAd() {
    return appOpenAd;
  }

  public void setInterstitial(String interstitial) {
    this.interstitial = interstitial;
  }

  public Integer getInterstitialClicks() {
    return interstitialClicks;
  }

  public void setInterstitialClicks(Integer interstitialClicks) {
    this.interstitialClicks = interstitialClicks;
  }

  public String getOnesignalAppId() {
    return onesignalAppId;
  }

  public void setOnesignalAppId(String onesignalAppId) {
    this.onesignalAppId = onesignalAppId;
  }

  public String getOnesignalRestKey() {
    return onesignalRestKey;
  }

  public void setOnesignalRestKey(String onesignalRestKey) {
    this.onesignalRestKey = onesignalRestKey;
  }

  public Integer getRateActive() {
    return rateActive;
  }

  public void setRateActive(Integer rateActive) {
    this.rateActive = rateActive;
  }

  public String getRateMessage() {
    return rateMessage;
  }

  public void setRateMessage(String rateMessage) {
    this.rateMessage = rateMessage;
  }

  public Boolean getLimitAdmobBannerClicks() {
    return limitAdmobBannerClicks;
  }

  public void setLimitAdmobBannerClicks(Boolean limitAdmobBannerClicks) {
    this.limitAdmobBannerClicks = limitAdmobBannerClicks;
  }

  public Boolean getLimitAdmobInterstitialClicks() {
    return limitAdmobInterstitialClicks;
  }

  public void setLimitAdmobInterstitialClicks(Boolean limitAdmobInterstitialClicks) {
    this.limitAdmobInterstitialClicks = limitAdmobInterstitialClicks;
  }

  public Boolean getLimitAdmobNativeClicks() {
    return limitAdmobNativeClicks;
  }

  public void setLimitAdmobNativeClicks(Boolean limitAdmobNativeClicks) {
    this.limitAdmobNativeClicks = limitAdmobNativeClicks;
  }

  public Integer getBannerMaxNum() {
    return bannerMaxNum;
  }

  public void setBannerMaxNum(Integer bannerMaxNum) {
    this.bannerMaxNum = bannerMaxNum;
  }

  public Integer getInterstitialMaxNum() {
    return interstitialMaxNum;
  }

  public void setInterstitialMaxNum(Integer interstitialMaxNum) {
    this.interstitialMaxNum = interstitialMaxNum;
  }

  public Integer getNativeMaxNum() {
    return nativeMaxNum;
  }

  public void setNativeMaxNum(Integer nativeMaxNum) {
    this.nativeMaxNum = nativeMaxNum;
  }

  public Integer getBannerTimer() {
    return bannerTimer;
  }

  public void setBannerTimer(Integer bannerTimer) {
    this.bannerTimer = bannerTimer;
  }

  public Integer getInterstitialTimer() {
    return interstitialTimer;
  }

  public void setInterstitialTimer(Integer interstitialTimer) {
    this.interstitialTimer = interstitialTimer;
  }

  public Integer getNativeTimer() {
    return nativeTimer;
  }

  public void setNativeTimer(Integer nativeTimer) {
    this.nativeTimer = nativeTimer;
  }

  public Integer getLoadingTimer() {
    return loadingTimer;
  }

  public void setLoadingTimer(Integer loadingTimer) {
    this.loadingTimer = loadingTimer;
  }

}
