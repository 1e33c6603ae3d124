/*
 * Rewrites an outgoing OkHttp request into a signed and optionally encrypted form. Fixed client
 * values from the builder go into a key-sorted map. The DOID, type-factory values and the
 * request's own query and form parameters go into a separate data map. The encrypt policy decides
 * the rest: either the data joins the signed map in clear, or it is serialized to JSON and
 * encrypted into a "data" field. The final map replaces the original parameters, as query
 * parameters for GET or as a form body otherwise. The Encrypt instance and client are attached as
 * tags on the new request.
 */
package com.dalmeto.sdk.bff.internal

import com.dalmeto.sdk.bff.Bff
import com.dalmeto.sdk.bff.BffClient
import com.dalmeto.sdk.bff.BffLog
import com.dalmeto.sdk.bff.Digest
import com.dalmeto.sdk.bff.Encrypt
import com.dalmeto.sdk.bff.annotations.DoidSafe
import com.dalmeto.sdk.bff.joinKeyString
import com.dalmeto.sdk.bff.newEncrypt
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okio.Buffer
import org.json.JSONObject
import retrofit2.Invocation

class EncryptRequest(val client: BffClient = Bff.client) {
  private val builder: BffClient.Builder get() = client.builder

  companion object {
    private val requestCounter = AtomicInteger()

    /**
     * Builds a fresh EncryptRequest per call, so the builder is read again each time.
     */
    fun newRequest(request: Request, client: BffClient = Bff.client): Request {
      return EncryptRequest(client).newRequest(request)
    }
  }

  /** Collects the query parameters of the url and the form-encoded parameters of the body. */
  private fun collectDataParams(request: Request): Map<String, Any?> {
    val dataPart = mutableMapOf<String, Any?>()
    request.url.run {
      queryParameterNames.forEach {
        dataPart[it] = queryParameter(it)
      }
    }
    // The body is written out and parsed as a query string behind a dummy URL, which works for
    // form-encoded bodies. Body values overwrite query values with the same name, and repeated
    // names keep only their first value.
    request.body?.run {
      val buffer = Buffer()
      writeTo(buffer)
      "http://localhost?${buffer.readUtf8()}".toHttpUrl().run {
        queryParameterNames.forEach {
          dataPart[it] = queryParameter(it)
        }
      }
    }
    return dataPart
  }

  fun newRequest(request: Request): Request {
    BffLog.d(message = request.url.encodedPath)

    // All five builder values are required; a missing one throws IllegalArgumentException before
    // the request is touched.
    val aesKey = builder.aesKey ?: throw IllegalArgumentException("bff aesKey unspecified")
    val appId = builder.appId ?: throw IllegalArgumentException("bff appId unspecified")
    val clientId = builder.clientId ?: throw IllegalArgumentException("bff clientId unspecified")
    val signType = builder.signType ?: throw IllegalArgumentException("bff signType unspecified")
    val appKey = builder.appKey ?: throw IllegalArgumentException("bff appKey unspecified")
    // Seconds, not milliseconds; the same value feeds both the signed params and the key
    // derivation below, so they must agree.
    val timestamp = System.currentTimeMillis() / 1000
    val lang = builder.lang?.create()

    // Natural key order makes the signing string deterministic: app_id, client_id, clientid, lang,
    // sign_type, timestamp. A null lang is kept and later rendered as "null".
    val params = sortedMapOf<String, Any?>(
      "app_id" to appId,
      "sign_type" to signType,
      "timestamp" to timestamp,
      "clientid" to clientId,
      "client_id" to clientId,
      "lang" to lang,
    )

    val dataParams = mutableMapOf<String, Any?>()

    // True when the Retrofit method or its declaring class carries DoidSafe; a failed lookup
    // counts as absent.
    val doidSafe = request.tag(Invocation::class.java)?.method()?.let {
      try {
        it.getAnnotation(DoidSafe::class.java)
          ?: it.declaringClass?.getAnnotation(DoidSafe::class.java)
      } catch (e: Exception) {
        null
      }
    } != null

    val doid = client.getDoid(doidSafe)
    if (doid != null) {
      dataParams["DOID"] = doid
    }

    // Factories returning null are skipped; request parameters merged next overwrite factory
    // values with the same key.
    builder.typeFactoryMap.forEach { (k, v) -> v.create()?.let { dataParams[k] = it } }

    dataParams.putAll(collectDataParams(request))

    // Drops null values and any key already used by a fixed param, so request data cannot replace
    // app_id, timestamp and the like.
    val dataItems = dataParams.filter {
      it.value != null && !params.contains(it.key)
    }

    val encrypt = builder.encryptPolicy.encrypt(request)

    if (!encrypt) {
      params.putAll(dataItems)
    }

    // Signed before "data" and "sign" are added, so in encrypted mode only the fixed params are
    // covered. For example: "app_id=A&client_id=C&clientid=C&lang=null&sign_type=S&timestamp=100".
    params.map { "${it.key}=${it.value}" }.joinToString("&").let {
      BffLog.d(message = it)
      params["sign"] = Digest.hmacMd5(message = it, secret = appKey)
    }

    val encryptParams = Bff.encryptParams(aesKey = aesKey, appId = appId, timestamp = timestamp)

    val key = Digest.md5(joinKeyString(encryptParams, aesKey, appId, timestamp))

    val encryption = encryptParams.newEncrypt(key = key)

    if (encrypt) {
      params["data"] = JSONObject(dataItems).toString().also {
        BffLog.d(message = it)
      }.let {
        encryption.encrypt(it)
      }
    }

    // All original query parameters are removed because their values were already collected into
    // params, either in clear or inside "data".
    val newUrl = request.url.let { url ->
      url.newBuilder().apply {
        url.queryParameterNames.forEach {
          removeAllQueryParameters(it)
        }
      }.build()
    }
    // Shadows the builder property; from here on it is the Request.Builder.
    val builder = request.newBuilder().url(newUrl)

    if (request.method == "GET") {
      val httpUrlBuilder = newUrl.newBuilder()

      params.forEach {
        httpUrlBuilder.setQueryParameter(it.key, "${it.value}")
      }

      builder.url(httpUrlBuilder.build())
    } else {
      // Every non-GET request is rebuilt as a POST with a form body, replacing the original body
      // and method.
      val formBody = FormBody.Builder().apply {
        params.forEach {
          add(it.key, "${it.value}")
        }
      }.build()
      builder.addHeader("Content-Type",
        "application/x-www-form-urlencoded;charset=utf-8")
        .post(formBody)
    }

    // Later stages can fetch the exact Encrypt and client used for this request through these
    // tags.
    return builder.tag(Encrypt::class.java, encryption).tag(BffClient::class.java, client).build()
  }
}
