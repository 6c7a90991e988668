/*
 * Server addresses kept as mutable statics so tests can repoint them. API_URL is built from
 * APP_URL once, when the class loads, so a later change to APP_URL does not reach it.
 */
package com.apps.ads;

public class Constant {
    /**
     * The app's server; the system property app.url points it elsewhere, such as a server on this
     * machine.
     */
    public static String APP_URL = System.getProperty("app.url", "https://service.example/");
    /**
     * AdHelper appends the package name, then "&device_id=".
     */
    public static String API_URL = APP_URL + "api/apps/config?package=";
}
