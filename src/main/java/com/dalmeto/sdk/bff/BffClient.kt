/*
 * Builds Retrofit services for the SDK's server from a frozen copy of its Builder. One lazily made
 * OkHttp client is shared across every service this client creates.
 */
package com.dalmeto.sdk.bff

import com.dalmeto.sdk.bff.interceptors.BffCommonInterceptor
import com.dalmeto.sdk.bff.interceptors.BffRequestInterceptor
import com.dalmeto.sdk.bff.interceptors.ExceptionInterceptor
import com.dalmeto.sdk.bff.interceptors.HttpLogInterceptor
import com.dalmeto.sdk.bff.internal.DefaultEncryptPolicy
import com.dalmeto.sdk.bff.internal.GsonUtil
import com.dalmeto.sdk.risk.bff.RiskInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes the Retrofit services of the SDK's server. Every call runs through the interceptors:
 * failures become results, annotation params, headers, then the sign and the encrypted data.
 */
class BffClient private constructor(val builder: Builder) {
    /**
     * Lazy, so the factory receives this fully constructed client. The OkHttp client is built
     * once, on the first create call.
     */
    private val okHttpClient: OkHttpClient by lazy { builder.okHttpClientFactory.create(this) }

    fun newBuilder(): Builder = builder.copy()

    /**
     * Uses the builder's baseUrl and throws a NullPointerException when none was set.
     */
    fun <T> create(service: Class<T>): T = create(builder.baseUrl!!, service)

    /**
     * Each call builds a new Retrofit instance, but all of them share the one OkHttp client.
     */
    fun <T> create(baseUrl: String, service: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(GsonUtil.gson))
        .build()
        .create(service)

    class Builder {
        var baseUrl: String? = null
        var aesKey: String? = null
        var appId: String? = null
        var clientId: String? = null
        var signType: String? = null
        var appKey: String? = null
        var lang: TypeFactory<*>? = null
        var doid: TypeFactory<String?>? = null
            // Only setDoid can set this, and the string overload wraps a plain value in a
            // fixed-value factory.
            private set
        var headers: Map<String, TypeFactory<*>> = emptyMap()
        var typeFactoryMap: Map<String, TypeFactory<*>> = emptyMap()
        var encryptPolicy: EncryptPolicy = DefaultEncryptPolicy
        var doidUsage: DoidUsage? = null
        var okHttpClientFactory: HttpClientFactory = DefaultHttpClientFactory
            private set

        fun setBaseUrl(baseUrl: String?) = apply { this.baseUrl = baseUrl }

        fun setOkHttpClientFactory(factory: HttpClientFactory) = apply { okHttpClientFactory = factory }

        fun setDoid(doid: String?) = setDoid(FixedValueFactory(doid))

        fun setDoid(doid: TypeFactory<String?>?) = apply { this.doid = doid }

        // Builds from a copy, so changing this builder later leaves the built client unchanged.
        // The maps and factories inside are shared by reference, not cloned.
        fun build() = BffClient(copy())

        // A shallow copy of all thirteen properties. newBuilder uses it so that a derived builder
        // starts from this client's settings.
        internal fun copy(): Builder = Builder().also {
            it.baseUrl = baseUrl; it.aesKey = aesKey; it.appId = appId; it.clientId = clientId
            it.signType = signType; it.appKey = appKey; it.lang = lang; it.doid = doid
            it.headers = headers; it.typeFactoryMap = typeFactoryMap; it.encryptPolicy = encryptPolicy
            it.doidUsage = doidUsage; it.okHttpClientFactory = okHttpClientFactory
        }
    }

    private object DefaultHttpClientFactory : HttpClientFactory {
        /**
         * Interceptors run in the order added, so ExceptionInterceptor is outermost and
         * HttpLogInterceptor is innermost, closest to the network.
         */
        override fun create(client: BffClient): OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(ExceptionInterceptor())
            .addInterceptor(RiskInterceptor)
            .addInterceptor(BffCommonInterceptor(client))
            .addInterceptor(BffRequestInterceptor(client))
            .addInterceptor(HttpLogInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .build()
    }
}
