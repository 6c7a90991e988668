/*
 * Uses the rate message of the config AdHelper loaded when there is one; otherwise it falls back
 * to the parent's message.
 */
package com.apps.ads;

import com.indiandev.smartrateapp.util.RateDialogFrag;

/**
 * The rating prompt, with the config's rate_message where it has one.
 */
public class RateDialog extends RateDialogFrag {

  @Override
  protected String getMessage() {
    App app = AdHelper.getInstance().getApp();
    return app != null && app.getRateMessage() != null ? app.getRateMessage() : super.getMessage();
  }
}
