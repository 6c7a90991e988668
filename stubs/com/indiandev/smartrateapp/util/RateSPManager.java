/* A small replacement for the smartrateapp rating library, which no registry serves. */
package com.indiandev.smartrateapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts launches; the prompt may show from the launchesToAsk-th on, until rated or refused for good. */
public class RateSPManager {
    static final String LAUNCHES = "launches", DONE = "done", TO_ASK = "launches_to_ask";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("smart_rate", Context.MODE_PRIVATE);
    }

    /** launchesToAsk: how many launches before the first prompt; null keeps it (3 at first). */
    public static void updateLaunchTimes(Context context, Integer launchesToAsk) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit().putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1);
        if (launchesToAsk != null) {
            editor.putInt(TO_ASK, launchesToAsk);
        }
        editor.apply();
    }

    public static boolean canShowDialog(Context context) {
        SharedPreferences prefs = prefs(context);
        return !prefs.getBoolean(DONE, false) && prefs.getInt(LAUNCHES, 0) >= prefs.getInt(TO_ASK, 3);
    }
}
