/*
 * Supplies the OkHttp client for the placeholder client. Requests pass through the logging
 * interceptor and then a stub interceptor that builds the response itself, so no connection is
 * ever opened despite the TLS and timeout setup.
 */
package com.dalmeto.sdk.bff.internal

import com.dalmeto.sdk.bff.BffClient
import com.dalmeto.sdk.bff.HttpClientFactory
import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.bff.interceptors.HttpLogInterceptor
import com.dalmeto.sdk.util.gson.json
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal class UninitializedHttpClientFactory : HttpClientFactory {
  override fun create(client: BffClient): OkHttpClient {
    return OkHttpClient.Builder().addInterceptor(HttpLogInterceptor())
      .addInterceptor(object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
          // The chain never proceeds. A synthetic HTTP 200 carries a Result error with code -14 as
          // JSON, so callers see a business-level failure rather than a transport exception.
          return Response.Builder()
            .request(chain.request())
            .body(Result.error(-14, "初始化未调用").json.toResponseBody("text/json".toMediaType()))
            .protocol(Protocol.HTTP_1_1)
            .message("").code(200).build()
        }
      })
      .enableHttps()
      .connectTimeout(15, TimeUnit.SECONDS)
      .build()
  }
}
