/* Stand-in for the MoPub ad SDK, which is not rebuilt here: it shows plain placeholders. */
package com.mopub.mobileads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Always succeeds on the next main-looper turn and never calls onInterstitialFailed,
        // whereas MoPub fetches an ad and can fail.
        main.post(() -> {
            ready = true;
            listener.onInterstitialLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Puts up a full-screen placeholder: a click on its text, and its close button, are reported. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(Color.DKGRAY);
        TextView ad = new TextView(activity);
        ad.setText("Interstitial ad: " + adUnitId);
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> listener.onInterstitialClicked(this));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            ((ViewGroup) screen.getParent()).removeView(screen);
            main.post(() -> listener.onInterstitialDismissed(this));
        });
        screen.addView(ad);
        screen.addView(close);
        // Laid over the activity's own content, where MoPub shows interstitials in a separate
        // full-screen activity.
        activity.addContentView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> listener.onInterstitialShown(this));
    }
}
