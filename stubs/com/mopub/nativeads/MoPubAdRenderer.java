/* Stand-in for the MoPub ad SDK, which is not rebuilt here: it shows plain placeholders. */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Inflates its binder's layout and fills the title, text and call to action. */
public abstract class MoPubAdRenderer {
    private final ViewBinder binder;

    MoPubAdRenderer(ViewBinder binder) {
        this.binder = binder;
    }

    View createAdView(Context context, ViewGroup parent, NativeAd ad) {
        View view = LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
        ((TextView) view.findViewById(binder.titleId)).setText(ad.title);
        ((TextView) view.findViewById(binder.textId)).setText("A plain stand-in for a native ad.");
        // The body text is fixed and the button always reads Open, whereas MoPub fills both from
        // the ad.
        TextView cta = view.findViewById(binder.callToActionId);
        cta.setText("Open");
        cta.setOnClickListener(v -> {
            if (ad.listener != null) {
                ad.listener.onClick(v);
            }
        });
        return view;
    }
}
