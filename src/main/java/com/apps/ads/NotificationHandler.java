/*
 * Turns an opened OneSignal notification into an activity start from the given activity. A
 * non-blank launch URL gets a VIEW intent; otherwise the app's own launcher intent is used.
 */
package com.apps.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

/**
 * An opened notification with a launch URL opens it; one without brings the app forward.
 */
public class NotificationHandler implements OneSignal.NotificationOpenedHandler {

  private final Activity activity;

  public NotificationHandler(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void notificationOpened(OSNotificationOpenResult result) {
    String url = result.notification.payload.launchURL;
    // A blank or whitespace-only URL counts as absent.
    Intent intent = url != null && !url.trim().isEmpty()
      ? new Intent(Intent.ACTION_VIEW, Uri.parse(url))
      : activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
    // getLaunchIntentForPackage can return null when the package has no launcher activity; then
    // nothing starts.
    if (intent != null) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
    }
  }
}
