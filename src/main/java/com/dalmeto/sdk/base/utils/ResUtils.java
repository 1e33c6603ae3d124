package com.dalmeto.sdk.base.utils;

import android.content.Context;

import com.dalmeto.sdk.util.persis.XConfig;

/** The app's build configuration (the manifest's meta-data) by key; "" when it is not set. */
public class ResUtils {
    public static String getStringConfig(Context context, String key) {
        Object value = XConfig.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The value as a number; 0 when it is not set or is no number. */
    public static int getIntConfig(Context context, String key) {
        try {
            return Integer.parseInt(getStringConfig(context, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
