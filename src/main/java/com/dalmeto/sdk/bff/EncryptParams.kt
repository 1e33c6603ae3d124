package com.dalmeto.sdk.bff

import com.dalmeto.sdk.bff.internal.Encryption
import java.util.Base64

/** How a request's data is encrypted: AES/CBC with PKCS5 padding, Base64 text. */
class EncryptParams(
    val algorithm: String,
    val mode: String,
    val padding: String,
    val encoder: IEncoder,
    val blockSize: Int,
    val iv: ByteArray?
)

object Base64Encoder : IEncoder {
    override fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
    override fun decode(input: String): ByteArray = Base64.getDecoder().decode(input)
}

/** The text whose md5 is the request's key: the aes key, the app id and the timestamp joined. */
fun joinKeyString(encryptParams: EncryptParams, aesKey: String, appId: String, timestamp: Long): String =
    "$aesKey$appId$timestamp"

fun EncryptParams.newEncrypt(key: String): Encrypt =
    Encryption(algorithm, mode, padding, key, encoder, blockSize, iv)
