// Stand-in for the event tracker's device utilities (com.dalmeto.android.echotracker):
// the display's size in pixels and density, the current time, the device's id, and its network, where
// the device tells them without a privileged permission (else none: "" or 0).
package com.dalmeto.android.echotracker.util;

import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import com.dalmeto.sdk.util.Apps;

/**
 * Reads display metrics from Resources.getSystem() and the Android id from Settings.Secure; dpi
 * truncates xdpi to an int.
 */
public class SystemUtils {
    public static String currentTime() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    public static class Device {
        public static String androidId() {
            return Settings.Secure.getString(Apps.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public static boolean isEmulator() {
            return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric");
        }
    }

    public static class Display {
        public static int width() {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        public static int height() {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }

        public static int densityDpi() {
            return Resources.getSystem().getDisplayMetrics().densityDpi;
        }

        public static int dpi() {
            return (int) Resources.getSystem().getDisplayMetrics().xdpi;
        }
    }

    public static class Net {
        /**
         * Every Net method returns a fixed "" or 0.
         */
        public static String getMacAddressImm() {
            return "";
        }

        public static String getMacAddress() {
            return "";
        }

        public static int getDbm() {
            return 0;
        }

        public static int wifiRssi() {
            return 0;
        }

        public static String dns() {
            return "";
        }

        public static String simOperator() {
            return "";
        }
    }
}
