/* Stand-in for the MoPub ad SDK, which is not rebuilt here: it shows plain placeholders. */
package com.mopub.nativeads;

import android.view.View;

/**
 * Only two of MoPub's error codes are present.
 */
public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    final MoPubAdRenderer renderer;
    final String title;
    MoPubNativeEventListener listener;

    NativeAd(MoPubAdRenderer renderer, String adUnitId) {
        this.renderer = renderer;
        // The title is placeholder text built from the ad unit id, not served ad content.
        this.title = "Native ad: " + adUnitId;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }
}
