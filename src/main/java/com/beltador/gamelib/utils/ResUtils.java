package com.beltador.gamelib.utils;

import android.content.Context;

import com.dalmeto.sdk.util.persis.XConfig;

/** The app's build configuration (the manifest's meta-data) by key. */
public class ResUtils {
    /** The value as text; def when it is not set. */
    public static String getStringConfig(Context context, String key, String def) {
        Object value = XConfig.get(key);
        return value == null ? def : String.valueOf(value);
    }

    /** The value as text; null when it is not set. */
    public static String getStringConfig(Context context, String key) {
        return getStringConfig(context, key, null);
    }

    /** The value as a number; 0 when it is not set or is no number. */
    public static int getIntConfig(Context context, String key) {
        try {
            return Integer.parseInt(String.valueOf(XConfig.get(key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
