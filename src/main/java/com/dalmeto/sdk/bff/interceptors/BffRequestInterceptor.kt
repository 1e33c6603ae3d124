/*
 * Adds each header configured on the client builder, creating its value anew for every request,
 * then proceeds with the request returned by EncryptRequest.newRequest. addHeader appends, so a
 * header of the same name already on the request stays beside the new one.
 */
package com.dalmeto.sdk.bff.interceptors

import com.dalmeto.sdk.bff.Bff
import com.dalmeto.sdk.bff.BffClient
import com.dalmeto.sdk.bff.internal.EncryptRequest
import okhttp3.Interceptor
import okhttp3.Response

class BffRequestInterceptor(
    val client: BffClient = Bff.client
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val orgReq = chain.request()

        val newRequestBuilder = orgReq.newBuilder()
        client.builder.headers.forEach { header ->
            newRequestBuilder.addHeader(header.key, header.value.create().toString())
        }

        val newRequest = newRequestBuilder.build()
        return chain.proceed(EncryptRequest.newRequest(newRequest, client))
    }
}
