package com.dalmeto.sdk.bff

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Makes a value each time a request needs it. */
interface TypeFactory<T> {
    fun create(): T
}

/** Always gives the same value. */
class FixedValueFactory<T>(private val value: T) : TypeFactory<T> {
    override fun create(): T = value
}

/** Makes the OkHttpClient of a [BffClient]. */
interface HttpClientFactory {
    fun create(client: BffClient): OkHttpClient
}

interface Encrypt {
    fun encrypt(input: String): String
    fun decrypt(input: String): String
}

/** Whether a request's data params are encrypted. */
interface EncryptPolicy {
    fun encrypt(request: Request): Boolean
}

/** Turns cipher bytes into text and back. */
interface IEncoder {
    fun encode(bytes: ByteArray): String
    fun decode(input: String): ByteArray
}

/** Reports the DOID a call used, with the call's response. */
interface DoidUsage {
    fun use(doid: String?, response: Response)
}
