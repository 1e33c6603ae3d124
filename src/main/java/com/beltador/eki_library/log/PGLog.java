package com.beltador.eki_library.log;

/** The legacy SDK's log under one tag. */
public class PGLog {
    private static final String TAG = "PGLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, String.valueOf(msg));
    }

    public static void w(Throwable tr) {
        android.util.Log.w(TAG, tr);
    }
}
