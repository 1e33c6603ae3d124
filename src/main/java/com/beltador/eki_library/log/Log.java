package com.beltador.eki_library.log;

/** The legacy SDK's log, on Android's log. */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
