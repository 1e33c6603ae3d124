/*
 * Builds a form request by hand, tags it with the Retrofit Invocation of a ClientConfig method,
 * and passes it through EncryptRequest.newRequest to read the fields it would send. For
 * discordRefresh, nid moves into an encrypted data field and stays out of the sign. For init, nid
 * stays a plain field and is part of the signed string.
 */
package com.dalmeto.sdk.bff

import com.dalmeto.sdk.bff.internal.EncryptRequest
import com.dalmeto.sdk.discord.xsdk.ClientConfig
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Invocation

/** The rules the client rests on: the sign, the encryption of the data, @ClearText. */
@RunWith(RobolectricTestRunner::class)
class EncryptRequestTest {
    /**
     * Fixed keys let the tests rebuild the expected sign and AES key on their own.
     */
    private val client = BffClient.Builder().setBaseUrl("http://127.0.0.1/").apply {
        appId = "1001"; clientId = "c1"; appKey = "app-key"; aesKey = "aes-key-0123456789"; signType = "md5"
    }.build()

    private fun send(method: String): Map<String, String> {
        val request = Request.Builder().url("http://127.0.0.1/v1/x")
            .post(FormBody.Builder().add("nid", "n1").build())
            .tag(Invocation::class.java, Invocation.of(ClientConfig::class.java.methods.first { it.name == method }, listOf<Any>()))
            .build()
        val body = EncryptRequest.newRequest(request, client).body as FormBody
        return (0 until body.size).associate { body.name(it) to body.value(it) }
    }

    @Test
    fun encryptedDataIsSignedWithoutItAndDecryptsWithTheRequestKey() {
        val sent = send("discordRefresh")
        val t = sent["timestamp"]!!.toLong()

        assertFalse(sent.containsKey("nid"))
        // Parameters are sorted by key, joined with & and hashed with HMAC-MD5 under the app key;
        // lang shows as null because the builder set none.
        assertEquals(Digest.hmacMd5("app_id=1001&client_id=c1&clientid=c1&lang=null&sign_type=md5&timestamp=$t", "app-key"), sent["sign"])
        // The AES key is derived from the timestamp sent with the request, so decryption needs
        // that same timestamp.
        val key = Digest.md5(joinKeyString(Bff.encryptParams("aes-key-0123456789", "1001", t), "aes-key-0123456789", "1001", t))
        val data = Bff.encryptParams("aes-key-0123456789", "1001", t).newEncrypt(key).decrypt(sent["data"]!!)
        assertEquals("n1", JSONObject(data).getString("nid"))
    }

    @Test
    fun clearTextDataIsSentAndSignedInTheClear() {
        val sent = send("init")
        val t = sent["timestamp"]

        assertFalse(sent.containsKey("data"))
        assertEquals("n1", sent["nid"])
        assertEquals(Digest.hmacMd5("app_id=1001&client_id=c1&clientid=c1&lang=null&nid=n1&sign_type=md5&timestamp=$t", "app-key"), sent["sign"])
    }
}
