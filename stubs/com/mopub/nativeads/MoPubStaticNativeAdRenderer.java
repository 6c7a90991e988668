/* Stand-in for the MoPub ad SDK, which is not rebuilt here: it shows plain placeholders. */
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer extends MoPubAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder binder) {
        super(binder);
    }
}
