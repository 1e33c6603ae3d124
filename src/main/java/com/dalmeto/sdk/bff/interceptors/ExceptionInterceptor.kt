/*
 * Turns failures of the downstream chain into a synthetic response whose text/json body is the
 * string the handler builds, so callers get a parseable body instead of an exception. intercept
 * proceeds and counts a non-ok status, a body Gson cannot parse as a Map, or any thrown error as
 * failure; otherwise it returns the original response.
 */
package com.dalmeto.sdk.bff.interceptors

import com.google.gson.JsonParseException
import com.dalmeto.sdk.bff.BffLog
import com.dalmeto.sdk.util.gson.newBuilder
import com.dalmeto.sdk.util.ok
import com.dalmeto.sdk.util.readUtf8
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 拦截异常
 */
class ExceptionInterceptor(
    val handler: (Throwable, Response?) -> String = ::BffErrorHandle
) : Interceptor {

    /**
     * Code 200 with an empty message makes the fallback look successful at the HTTP level; the
     * failure is carried only in the handler's body.
     */
    private fun networkError(request: Request, tr: Throwable, response: Response? = null): Response {
        return Response.Builder()
            .request(request)
            .body(handler(tr, response).toResponseBody("text/json".toMediaType()))
            .protocol(Protocol.HTTP_1_1)
            .message("")
            .code(200)
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            val response = chain.proceed(request)

            if (!response.ok()) {
                return networkError(
                    request,
                    RuntimeException("$response"),
                    response
                )
            }
            val json = when (val body = response.body) {
                null -> null
                else -> body.readUtf8()
            }
            return try {
                // Parsing only checks the body: the map is discarded and the original response is
                // returned. Gson returns null for a null string, so a missing body passes.
                newBuilder.create().fromJson(json, Map::class.java)
                response
            } catch (e: JsonParseException) {
                networkError(
                    request,
                    RuntimeException("JsonParseException"),
                    response
                )
            } catch (e: Throwable) {
                networkError(
                    request,
                    e,
                    response
                )
            }

        } catch (tr: Throwable) {
            // Errors from proceed are logged and wrapped with no response, so the handler receives
            // null for it.
            BffLog.e(tr = tr)
            return networkError(request, tr)
        }
    }
}
