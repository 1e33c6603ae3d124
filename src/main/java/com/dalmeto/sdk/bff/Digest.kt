/*
 * Returns hex digests of UTF-8 text, either plain MD5 or HmacMD5 keyed by the secret's UTF-8
 * bytes.
 */
package com.dalmeto.sdk.bff

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Digest {
    @JvmStatic
    fun md5(message: String): String =
        hex(MessageDigest.getInstance("MD5").digest(message.toByteArray(Charsets.UTF_8)))

    @JvmStatic
    fun hmacMd5(message: String, secret: String): String {
        val mac = Mac.getInstance("HmacMD5")
        mac.init(SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacMD5"))
        return hex(mac.doFinal(message.toByteArray(Charsets.UTF_8)))
    }

    /**
     * Each byte becomes two lowercase hex digits, so a byte of -1 gives "ff" and MD5's 16 bytes
     * give 32 characters.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
