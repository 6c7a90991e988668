/* Stand-in for the MoPub ad SDK, which is not rebuilt here: it shows plain placeholders. */
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer extends MoPubAdRenderer {
    public GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder binder) {
        super(binder);
    }
}
