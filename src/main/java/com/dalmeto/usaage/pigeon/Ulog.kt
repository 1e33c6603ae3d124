/*
 * Writes debug, info and warning logs under the shared tag plus an age-signal suffix, turning any
 * value into a string.
 */
package com.dalmeto.usaage.pigeon

import com.dalmeto.sdk.log.Log

object Ulog {

    private val TAG: String
        get() = Log.TAG + "-USA_AGE_SIGNAL"
    fun debug(any: Any?) {
        Log.d(TAG, "$any")
    }

    fun info(any: Any?) {
        Log.i(TAG, "$any")
    }
    fun warn(e: Throwable) {
        Log.w(TAG, e)
    }
}
