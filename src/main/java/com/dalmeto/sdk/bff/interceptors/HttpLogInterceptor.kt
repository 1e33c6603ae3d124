/*
 * Logs each HTTP exchange after the call returns. It sends the request line, headers and body,
 * then the status, headers and body, through logLine to BffLog.i, but only when
 * LogUtil.shouldPrintLog accepts the configured level. When the request carries an Encrypt tag and
 * the body is a JSON object with a "data" field, the object is logged again with that field
 * replaced by its decrypted JSON.
 */
package com.dalmeto.sdk.bff.interceptors

import android.util.Log
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalmeto.sdk.bff.BffLog
import com.dalmeto.sdk.bff.Encrypt
import com.dalmeto.sdk.bff.internal.GsonUtil
import com.dalmeto.sdk.log.LogUtil
import com.dalmeto.sdk.util.readUtf8
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class HttpLogInterceptor(private val level: Int = Log.DEBUG) : Interceptor {

    private fun logLine(obj: Any?) {
        BffLog.i(obj.toString())
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!LogUtil.shouldPrintLog(level)) {
            return response
        }
        // Taken from the response rather than from chain.request(), so the logged request is the
        // one that produced this response.
        val request = response.request

        logLine("${request.method}  ${request.url}")
        logLine(request.headers)
        request.body?.let { requestBody ->
            requestBody.readUtf8()?.let { logLine(it) }
        }

        logLine("${response.code}  ${response.message}")
        logLine(response.headers)
        response.body?.let { responseBody ->
            val content = responseBody.readUtf8()
            logLine(content)

            // For encrypted requests, also log the response with its "data" field decrypted
            try {
                request.tag(Encrypt::class.java)?.let { encrypt ->
                    when (val o = GsonUtil.gson.fromJson(content, JsonElement::class.java)) {
                        is JsonObject -> {
                            o.get("data")?.let { data ->
                                try {
                                    // If decrypting or parsing fails, the original "data" stays
                                    // and the object is still logged as it is.
                                    o.add(
                                        "data", GsonUtil.gson
                                            .fromJson(encrypt.decrypt(data.asString), JsonElement::class.java)
                                    )
                                } catch (ignore: Exception) {
                                }
                                logLine(o)
                            }
                        }

                        else -> Unit
                    }
                }
            } catch (e: Exception) {
                // Any failure while parsing the body is only printed, and the response is still
                // returned.
                e.printStackTrace()
            }
        }

        return response
    }
}
