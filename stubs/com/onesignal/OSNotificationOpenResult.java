/* Stand-in for the OneSignal push SDK: its service is not reachable here, so nothing is pushed. */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
}
