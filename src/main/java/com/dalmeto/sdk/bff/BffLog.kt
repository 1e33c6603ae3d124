/*
 * Sends each message to Android's log under the fixed tag BFF; e logs the throwable's toString as
 * the message, with its stack trace.
 */
package com.dalmeto.sdk.bff

import android.util.Log

object BffLog {
    private const val TAG = "BFF"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun w(throwable: Throwable) {
        Log.w(TAG, throwable)
    }

    fun e(tr: Throwable) {
        Log.e(TAG, tr.toString(), tr)
    }
}
