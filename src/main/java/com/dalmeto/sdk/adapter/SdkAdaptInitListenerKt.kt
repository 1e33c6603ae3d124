/*
 * Logs adapter messages under the shared Log tag plus a suffix.
 */
@file:JvmName("SdkAdaptInitListenerKt")

package com.dalmeto.sdk.adapter

import com.dalmeto.sdk.log.Log

fun d(msg: String) {
    Log.d(Log.TAG + "-ADAPT_DALREMEX", msg);
}
