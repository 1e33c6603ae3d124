package com.beltador.eki_library.log;

import com.beltador.gamelib.utils.logcat.SdkLogRecoder;

/** The legacy SDK's log under one tag; its lines also go to the SDK's log file (SdkLogRecoder). */
public class PGLog {
    private static final String TAG = "PGLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
        SdkLogRecoder.println(android.util.Log.DEBUG, TAG, msg, null);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
        SdkLogRecoder.println(android.util.Log.ERROR, TAG, msg, null);
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, String.valueOf(msg));
        SdkLogRecoder.println(android.util.Log.WARN, TAG, msg, null);
    }

    public static void w(Throwable tr) {
        android.util.Log.w(TAG, tr);
        SdkLogRecoder.println(android.util.Log.WARN, TAG, "", tr);
    }
}
