/*
 * Static wrappers over android.util.Log; msg.toString() turns a null message into the text "null",
 * so it is logged rather than passed on as null.
 */
package com.dalmeto.sdk.log

/**
 * The SDK's log: every module logs through here with Log.TAG plus its own suffix.
 */
object Log {
    const val TAG = "PPPC"

    @JvmStatic
    fun v(tag: String, msg: String?) {
        android.util.Log.v(tag, msg.toString())
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        android.util.Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        android.util.Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        android.util.Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun w(tag: String, tr: Throwable?) {
        android.util.Log.w(tag, tr)
    }

    /**
     * JvmOverloads also gives Java e(tag, msg); a null tr logs no stack trace.
     */
    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String?, tr: Throwable? = null) {
        android.util.Log.e(tag, msg.toString(), tr)
    }
}
