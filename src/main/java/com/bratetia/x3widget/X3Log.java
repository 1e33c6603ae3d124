package com.bratetia.x3widget;

import android.util.Log;

/** The widget's log: one line to logcat with the caller's tag. */
public class X3Log {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
