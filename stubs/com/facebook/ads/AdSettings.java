/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here. */
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    /**
     * Only logs here, whereas Facebook registers the device for test ads.
     */
    public static void addTestDevice(String device) {
        Log.i("AdSettings", "test device " + device);
    }
}
