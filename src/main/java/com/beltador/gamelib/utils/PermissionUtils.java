/*
 * Asks Context.checkSelfPermission; true only for PERMISSION_GRANTED, so a denied permission reads
 * false.
 */
package com.beltador.gamelib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    /** Whether the app holds the permission. */
    public static boolean checkPermisson(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
