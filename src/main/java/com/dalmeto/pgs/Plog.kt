/*
 * Forwards debug, warning and error logs to the shared Log, using the common tag with a "-PGS"
 * suffix.
 */
package com.dalmeto.pgs

import com.dalmeto.sdk.log.Log

internal object Plog {

    fun d(msg: String?) {
        Log.d(Log.TAG + "-PGS", msg)
    }

    fun w(tr: Throwable?) {
        Log.w(Log.TAG + "-PGS", tr)
    }

    fun w(msg: String?) {
        Log.w(Log.TAG + "-PGS", msg)
    }

    fun e(msg: String?, tr: Throwable? = null) {
        Log.e(Log.TAG + "-PGS", msg, tr)
    }
}
