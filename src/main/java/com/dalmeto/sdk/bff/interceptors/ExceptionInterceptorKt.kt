/*
 * Error handlers of the shape ExceptionInterceptor takes: each turns a throwable and an optional
 * response into a JSON string with code -12, a message from toResponseInfo and, when a response
 * exists, its HTTP details.
 */
@file:JvmName("ExceptionInterceptorKt")

package com.dalmeto.sdk.bff.interceptors

import com.dalmeto.sdk.bff.R
import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.util.context
import com.dalmeto.sdk.util.lowercase
import com.dalmeto.sdk.util.gson.json
import com.dalmeto.sdk.util.gson.jsonStringOf
import com.dalmeto.sdk.util.i18n.localize
import com.dalmeto.sdk.util.persis.isAndroid
import com.dalmeto.sdk.util.readUtf8
import okhttp3.Response
import java.net.SocketTimeoutException

private fun toResponseInfo(t: Throwable): String {
    // On Android the text is localized: a SocketTimeoutException, or a lowercased message matching
    // time\s*out such as "connect time out", gives the timeout string, and anything else gives the
    // generic network error string.
    if (isAndroid()) {
        return when {
            t is SocketTimeoutException -> l10n(R.string.pppc_bff_network_timeout)

            (t.message?.let { it.lowercase() } ?: "").contains("time\\s*out".toRegex()) -> l10n(R.string.pppc_bff_network_timeout)
            else -> l10n(R.string.pppc_bff_network_error)
        }
    }
    // Off Android this is the cause's string, or the exception's own string when there is no cause.
    return (t.cause ?: t).toString()
}

private fun l10n(id: Int): String {
    return context.localize().getString(id)
}

/**
 * 默认封装网络异常的错误
 */
fun BffErrorHandle(tr: Throwable, response: Response?): String {
    val info = toResponseInfo(tr)
    return (Result.error(
        -12,
        info,
        response?.let {
            // Built only when a response exists; for errors thrown before any response, the data
            // is null.
            mapOf(
                "http_code" to it.code,
                "protocol" to it.protocol,
                "message" to it.message,
                "response" to it.body?.readUtf8()
            )
        })).json
}

/**
 * 默认封装网络异常的错误
 */
fun PigeonErrorHandle(tr: Throwable, response: Response?): String {
    // Same content as BffErrorHandle, but written directly as ret, msg and data keys rather than
    // through Result.error.
    val ret = -12
    val info = toResponseInfo(tr)
    return jsonStringOf(
        "ret" to ret,
        "msg" to info,
        "data" to response?.let {
            mapOf(
                "http_code" to it.code,
                "protocol" to it.protocol,
                "message" to it.message,
                "response" to it.body?.readUtf8()
            )
        }
    )
}
