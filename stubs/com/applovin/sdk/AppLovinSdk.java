/* Stand-in for the AppLovin ad SDK, which is not rebuilt here. */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    /**
     * Only logs here, whereas AppLovin's initializeSdk starts the SDK.
     */
    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "initializeSdk");
    }
}
