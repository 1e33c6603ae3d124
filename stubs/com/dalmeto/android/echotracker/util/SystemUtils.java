// Stand-in for the event tracker's device utilities (com.dalmeto.android.echotracker, not in the files):
// the display's size in pixels and the current time.
package com.dalmeto.android.echotracker.util;

import android.content.res.Resources;

public class SystemUtils {
    public static String currentTime() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    public static class Display {
        public static int width() {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        public static int height() {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
    }
}
