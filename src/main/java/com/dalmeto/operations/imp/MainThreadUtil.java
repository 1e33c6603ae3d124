package com.dalmeto.operations.imp;

import android.os.Handler;
import android.os.Looper;

/** Runs the answers on the main thread. */
class MainThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
