/*
 * Logs risk-control messages and exceptions under the SDK log's tag with -Risk appended.
 */
package com.dalmeto.sdk.risk

import com.dalmeto.sdk.log.Log

/** The risk control's log. */
object RcLog {
    private const val TAG = Log.TAG + "-Risk"

    fun d(msg: String?) = Log.d(TAG, msg)

    fun w(throwable: Throwable?) = Log.w(TAG, throwable)
}
