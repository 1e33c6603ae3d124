package com.dalmeto.sdk.bff

import com.dalmeto.sdk.bff.internal.BffCoroutineExceptionHandler
import com.dalmeto.sdk.bff.internal.UninitializedClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The SDK's server client. Until it is built from the config, [client] is the uninitialized one,
 * which answers every call with -14.
 */
object Bff {
    @JvmStatic
    var client: BffClient = UninitializedClient
        internal set

    @JvmStatic
    val appId: String? get() = client.builder.appId

    /** Where the reports after the calls run. */
    val bffScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + BffCoroutineExceptionHandler)

    /** The DOID of the calls marked @DoidSafe; none until a part sets it. */
    @JvmStatic
    var safeDoidFactory: TypeFactory<String?> = FixedValueFactory(null)

    /** Who hears each call's DOID use (the client built from the config takes it); none until a part sets it. */
    @JvmStatic
    var doidUsage: DoidUsage? = null

    @JvmStatic
    fun <T> create(baseUrl: String, service: Class<T>): T = client.create(baseUrl, service)

    /** The cipher of one request: the iv is the aes key's first 16 bytes. */
    fun encryptParams(aesKey: String, appId: String, timestamp: Long): EncryptParams =
        EncryptParams("AES", "CBC", "PKCS5Padding", Base64Encoder, 16, aesKey.toByteArray(Charsets.UTF_8).copyOf(16))
}
