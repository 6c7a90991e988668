/* Stand-in for the OneSignal push SDK: its service is not reachable here, so nothing is pushed. */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /**
     * This only logs, whereas OneSignal registers the device and keeps the handler.
     */
    public static void init(Context context, String projectNumber, String appId, NotificationOpenedHandler handler) {
        Log.i("OneSignal", "init " + appId);
    }

    public static void setSubscription(boolean enable) {
        Log.i("OneSignal", "subscription " + enable);
    }
}
