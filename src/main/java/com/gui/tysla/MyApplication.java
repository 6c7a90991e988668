/*
 * Application subclass whose onCreate only runs the default platform startup.
 */
package com.gui.tysla;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
