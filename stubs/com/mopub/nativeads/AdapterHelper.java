/* Stand-in for the MoPub ad SDK, which is not rebuilt here: it shows plain placeholders. */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        // start and interval are dropped, whereas MoPub uses them to place ads.
        this.context = context;
    }

    /** The ad in the layout of the first renderer registered; the binder given here is unused. */
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return nativeAd.renderer.createAdView(context, parent, nativeAd);
    }
}
