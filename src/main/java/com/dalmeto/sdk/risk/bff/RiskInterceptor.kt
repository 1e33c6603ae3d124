package com.dalmeto.sdk.risk.bff

import com.google.gson.reflect.TypeToken
import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.risk.util.RcHandleUtil
import com.dalmeto.sdk.risk.util.gson
import com.dalmeto.sdk.risk.util.json
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * The bff client's risk handling: an answer whose code has a risk handler runs the check (it waits
 * for the user), and the call is answered with the check's result.
 */
object RiskInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val text = response.peekBody(Long.MAX_VALUE).string()
        val result = try {
            gson.fromJson<Result<Map<String, Any?>?>>(text, object : TypeToken<Result<Map<String, Any?>?>>() {}.type)
        } catch (e: Exception) {
            null
        } ?: return response
        if (RcHandleUtil.getHandler(result.code) == null) return response
        val handled = runBlocking { RcHandleUtil.handleResponse(result, response) } ?: return response
        val answer = mapOf("code" to handled.code, "info" to handled.info, "data" to handled.data).json
        val contentType = response.body?.contentType()
        response.body?.close()
        return response.newBuilder().body(answer.toResponseBody(contentType)).build()
    }
}
