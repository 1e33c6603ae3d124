/*
 * Reads and writes string and int values in the "pppc_sdk" preferences of the application DALREMEX
 * holds, under the key constants below.
 */
package com.beltador.gamelib;

import android.content.Context;
import android.content.SharedPreferences;

/** The legacy SDK's saved values, in the SDK's preferences (the util library's XPref uses the same store). */
public class PCPrefer {
    public static final String GUEST_ACCOUNT = "guest_account";
    public static final String GUEST_PWD = "guest_pwd";
    public static final String CLIENT_CONFIG = "client_config";
    public static final String LOCAL_ACCOUNT_INFO = "local_account_info";

    /**
     * The application must be set on DALREMEX before any call, since the preferences are looked up
     * from it each time.
     */
    private static SharedPreferences prefs() {
        return DALREMEX.getInstance().getApplication().getSharedPreferences("pppc_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply() makes the value visible to later reads at once and writes it to disk in the
        // background.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
