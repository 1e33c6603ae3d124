/*
 * Fills in common parameters named by annotations on the Retrofit service method, then reports
 * DOID usage once the call returns. intercept gets the method from the request, builds a
 * name-to-value map with parseAnnotationParams, and writes it into the query string for GET or
 * into a rebuilt POST form body otherwise. After proceeding, unless DoidNoReport is present, it
 * launches a coroutine that passes a DOID and the response to the client's doidUsage.
 */
package com.dalmeto.sdk.bff.interceptors

import com.dalmeto.sdk.bff.Bff
import com.dalmeto.sdk.bff.BffClient
import com.dalmeto.sdk.bff.annotations.ClientId
import com.dalmeto.sdk.bff.annotations.DOID
import com.dalmeto.sdk.bff.annotations.DoidNoReport
import com.dalmeto.sdk.bff.annotations.DoidSafe
import com.dalmeto.sdk.bff.annotations.Lang
import com.dalmeto.sdk.bff.internal.getDoid
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.lang.reflect.Method

class BffCommonInterceptor(
    val client: BffClient = Bff.client
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val orgReq = chain.request()
        // The !! throws when the request carries no Retrofit Invocation tag, so only requests
        // built through Retrofit can pass this interceptor.
        val method = orgReq.invokeMethod()!!
        val newRequestBuilder = orgReq.newBuilder()
        val params = parseAnnotationParams(client, method)
        if (params.isNotEmpty()) {
            if (orgReq.method == "GET") {
                val url = orgReq.url
                val newUrlBuilder = url.newBuilder()
                for ((k, v) in params) {
                    // setQueryParameter replaces any value of the same name already in the URL
                    // instead of adding a second one.
                    newUrlBuilder.setQueryParameter(k, v.toString())
                }
                val newUrl = newUrlBuilder.build()
                newRequestBuilder.url(newUrl)
            } else {
                // Any non-GET request gets a new form body holding any existing form fields plus
                // these params, sent as POST.
                val newFormBodyBuilder = FormBody.Builder()
                (orgReq.body as? FormBody)?.let { body ->
                    for (i in 0 until body.size) {
                        // addEncoded keeps the already-encoded fields as they are, while the new
                        // params below go through add, which encodes them.
                        newFormBodyBuilder.addEncoded(body.encodedName(i), body.encodedValue(i))
                    }
                }
                for ((k, v) in params) {
                    newFormBodyBuilder.add(k, v.toString())
                }
                newRequestBuilder.post(newFormBodyBuilder.build())
            }
        }
        val newRequest = newRequestBuilder.build()

        val rsp = chain.proceed(newRequest)

        val noReport = method.annotation<DoidNoReport>()
        if (null == noReport) {
            // The response is returned without waiting for this report; with no doidUsage
            // configured the block does nothing.
            Bff.bffScope.launch {
                client.builder.doidUsage?.run {
                    val safe = orgReq.annotation<DoidSafe>()?.let {
                        true
                    } ?: false
                    use(client.getDoid(safe), rsp)
                }
            }
        }
        return rsp
    }

    /**
     * Each annotation's name becomes the key, and an entry is added only when the client yields a
     * non-null value. For example, with DOID and Lang present but no lang configured, only the
     * DOID entry is added, and an empty map leaves the request unchanged.
     */
    private fun parseAnnotationParams(client: BffClient, method: Method): Map<String, Any> {
        val result = mutableMapOf<String, Any>()

        method.annotation<DOID>()?.let {
            val safe = method.annotation<DoidSafe>()?.let {
                true
            } ?: false
            client.getDoid(safe)?.also { doid -> result[it.name] = doid }
        }
        method.annotation<ClientId>()?.let {
            client.builder.clientId?.also { clientId -> result[it.name] = clientId }
        }
        method.annotation<Lang>()?.let {
            client.builder.lang?.create()?.also { lang -> result[it.name] = lang }
        }
        return result
    }
}
