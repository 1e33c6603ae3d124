/*
 * Wraps a javax.crypto Cipher configured by the algorithm, mode and padding names, keyed by the
 * UTF-8 bytes of the key string, with an optional IV. The encoder turns ciphertext into text and
 * back. Each encrypt or decrypt call creates and initializes its own Cipher, so no cipher state is
 * shared between calls. blockSize only appears in toString.
 */
package com.dalmeto.sdk.bff.internal

import com.dalmeto.sdk.bff.Encrypt
import com.dalmeto.sdk.bff.IEncoder
import java.security.Provider
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class Encryption(
    private val algorithm: String,
    private val mode: String,
    private val padding: String,
    private val key: String,
    private val encoder: IEncoder,
    private val blockSize: Int,
    private val iv: ByteArray?
) : Encrypt {

    companion object {
        // BouncyCastle is used as a fallback when the platform lacks the transformation
        private val provider: Provider? by lazy {
            try {
                Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider")
                    .getDeclaredConstructor()
                    .newInstance() as Provider
            } catch (e: Throwable) {
                null
            }
        }
    }

    override fun encrypt(input: String): String {

        var cipher: Cipher
        try {
            cipher = Cipher.getInstance("$algorithm/$mode/$padding")
        } catch (e: Exception) {
            // With a null provider this second lookup also throws, so the failure still reaches
            // the caller.
            cipher = Cipher.getInstance("$algorithm/$mode/$padding", provider)
        }

        // The key's UTF-8 byte length must be a size the algorithm accepts, or init throws.
        val key = SecretKeySpec(key.toByteArray(Charsets.UTF_8), algorithm)
        iv.let {
            // A null or empty IV initializes without a parameter spec, as modes that take no IV
            // need.
            if (it == null || it.isEmpty()) {
                cipher.init(Cipher.ENCRYPT_MODE, key)
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
            }
        }
        return encoder.encode(cipher.doFinal(input.toByteArray(Charsets.UTF_8)))
    }

    override fun decrypt(input: String): String {
        var cipher: Cipher
        try {
            cipher = Cipher.getInstance("$algorithm/$mode/$padding")
        } catch (e: Exception) {
            cipher = Cipher.getInstance("$algorithm/$mode/$padding", provider)
        }
        val key = SecretKeySpec(key.toByteArray(Charsets.UTF_8), algorithm)
        iv.let {
            if (it == null || it.isEmpty()) {
                cipher.init(Cipher.DECRYPT_MODE, key)
            } else {
                cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
            }
        }
        // trim strips leading and trailing characters up to space, including NUL bytes, so such
        // characters in the plaintext do not survive a round trip.
        return cipher.doFinal(encoder.decode(input))
            .toString(Charsets.UTF_8).trim()
    }

    /**
     * The key is masked so logging the instance does not print it.
     */
    override fun toString(): String = "Encryption(algorithm='$algorithm', mode='$mode'," +
        " padding='$padding', key='***', encoder=$encoder, blockSize=$blockSize, iv=${iv?.contentToString()})"
}
