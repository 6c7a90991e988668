/*
 * Holds the guide list shared across screens and the guide endpoint, to which fetchGuide appends
 * the package name.
 */
package com.gui.tysla;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static List<Guide> guides = new ArrayList<Guide>();
    public static String APP_URL = com.apps.ads.Constant.APP_URL;
    public static String GUIDE_URL = APP_URL + "apps/guide?package=";
}
