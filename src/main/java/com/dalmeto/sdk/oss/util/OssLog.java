/*
 * Writes the OSS upload log under the tag OSS: messages at debug, exceptions at warning.
 */
package com.dalmeto.sdk.oss.util;

import android.util.Log;

/** The OSS uploads' log. */
public class OssLog {
    private static final String TAG = "OSS";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void printStackTrace(Throwable t) {
        Log.w(TAG, t);
    }
}
