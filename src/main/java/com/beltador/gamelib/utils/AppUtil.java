/*
 * Gives the app's version name and package name, each read from the util library's Apps helper.
 */
package com.beltador.gamelib.utils;

import com.dalmeto.sdk.util.Apps;

public class AppUtil {
    public static String getVersionName() {
        return Apps.getVersionName();
    }

    public static String getPackageName() {
        return Apps.getPackageName();
    }
}
