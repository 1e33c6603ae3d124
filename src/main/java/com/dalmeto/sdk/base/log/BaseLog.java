package com.dalmeto.sdk.base.log;

import com.dalmeto.sdk.log.Log;

/** The base modules' log (push): the SDK's log under its tag. */
public class BaseLog {
    public static void i(String msg) {
        Log.i(Log.TAG, msg);
    }

    public static void d(String msg) {
        Log.d(Log.TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(Log.TAG, msg, tr);
    }
}
