package com.dalmeto.sdk.pigeon

import com.dalmeto.sdk.bff.BffClient
import com.dalmeto.sdk.bff.HttpClientFactory
import com.dalmeto.sdk.bff.interceptors.ExceptionInterceptor
import com.dalmeto.sdk.bff.interceptors.HttpLogInterceptor
import com.dalmeto.sdk.bff.interceptors.PigeonErrorHandle
import com.dalmeto.sdk.bff.interceptors.PigeonRequestInterceptor
import com.dalmeto.sdk.bff.internal.GsonUtil
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The client of the config service (pigeon): GET calls at its base url, signed by
 * PigeonRequestInterceptor with the client id and key, answered as {ret, msg, data}; a failure is
 * answered ret -12 (PigeonErrorHandle).
 */
class PigeonClient private constructor(private val bff: BffClient) {

    /** A config the service serves: its path and the type its answer is read as. */
    class Route<T>(val path: String, val type: Type)

    private interface Api {
        @GET
        suspend fun get(@Url path: String): ResponseBody
    }

    suspend fun <T> get(route: Route<T>): T {
        val body = bff.create(Api::class.java).get(route.path).string()
        return GsonUtil.gson.fromJson(body, route.type)
    }

    class Builder {
        private val bff = BffClient.Builder().setOkHttpClientFactory(object : HttpClientFactory {
            override fun create(client: BffClient): OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(ExceptionInterceptor(::PigeonErrorHandle))
                .addInterceptor(PigeonRequestInterceptor(client))
                .addInterceptor(HttpLogInterceptor())
                .build()
        })

        fun setBaseUrl(baseUrl: String?) = apply { bff.setBaseUrl(baseUrl) }

        fun setClientId(clientId: String?) = apply { bff.appId = clientId }

        fun setClientKey(clientKey: String?) = apply { bff.appKey = clientKey }

        // PigeonRequestInterceptor adds the same common params either way: no compliance params are known here.
        fun enableComplianceParams(enable: Boolean) = this

        fun build() = PigeonClient(bff.build())
    }
}
