/*
 * Adds a common set of signed parameters to each GET or POST request before it is sent. Built-in
 * factories (SDK version, platform, channel, device id, brand, model and language) are merged with
 * the client's own factories and evaluated per request. A timestamp, client id and MD5 signature
 * are then added. GET requests receive the parameters as query parameters, and POST requests
 * receive them in a rebuilt form body that also keeps the original form fields. Other methods pass
 * through unchanged.
 */
package com.dalmeto.sdk.bff.interceptors

import android.os.Build
import com.dalmeto.sdk.bff.BffClient
import com.dalmeto.sdk.bff.Digest
import com.dalmeto.sdk.bff.FixedValueFactory
import com.dalmeto.sdk.bff.TypeFactory
import com.dalmeto.sdk.util.lowercase
import com.dalmeto.sdk.util.tryGet
import com.dalmeto.sdk.util.persis.XConfig
import com.dalmeto.sdk.util.persis.XPref
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.util.Locale

class PigeonRequestInterceptor(val client: BffClient) : Interceptor {

    companion object {
        // 语种列表
        // 1: English
        // 2: 中文简体
        // 3: 中文繁體
        // 4: Korean
        // 5: Japanese
        // 6: Vietnamese
        private val langMap = mapOf(
            1 to Locale.US,
            2 to Locale.CHINA,
            3 to Locale("zh-CHT"),
            4 to Locale.KOREA,
            5 to Locale.JAPAN,
            6 to Locale("vi")
        ).mapValues { it.value.language }

        /**
         * Read by reflection once and cached. A missing class or field, or a value that is not a
         * String, leaves it null.
         */
        @get:JvmName("sdkVersionLazy") private val sdkVersion: String? by lazy {
            try {
                return@lazy Class.forName("com.beltador.gamelib.BuildConfig").getField("SDK_VERSION").get(null) as? String
            } catch (ignore: Exception) {
            }
            return@lazy null
        }

        /**
         * Keys become parameter names. Each factory runs on every request, so changed config or
         * preferences show up on the next call.
         */
        private val buildInMap = mapOf(
            "sdkversion" to object : TypeFactory<Any?> {
                override fun create(): Any? = getSdkVersion()
            },
            "sdk_platform" to FixedValueFactory("android"),
            "sdk_channel" to object : TypeFactory<Any?> {
                override fun create(): Any? = XConfig.get("U8_Channel")
            },
            "sdk_device_id" to object : TypeFactory<Any?> {
                override fun create(): Any? = XPref.getDeviceId()
            },
            "sdk_device_brand" to object : TypeFactory<Any?> {
                override fun create(): Any? = Build.BRAND ?: ""
            },
            "sdk_device_model" to object : TypeFactory<Any?> {
                override fun create(): Any? = Build.MODEL ?: ""
            },
            "lang" to object : TypeFactory<Any?> {
                override fun create(): Any? = language()
            }
        )

        @Suppress("NewApi")
        private fun getSdkVersion(): String? {
            return sdkVersion
        }

        private fun language(): String {
            val type = tryGet {
                // Builds that are not overseas always send "zh", whatever language was chosen.
                if (!XConfig.getOversea()) return@tryGet "zh"
                langMap[XPref.getLanguageType()]
            }

            // Fall back to the system language if supported, otherwise English
            return type ?: Locale.getDefault().language.let {
                // For example, a system language of "ja" is kept, while "fr" becomes "en".
                langMap.values.find { f -> f == it } ?: Locale.ENGLISH.language
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val urlBuilder = originalRequest.url.newBuilder()

        // Whole seconds: for example, 12345678 ms gives "12345". The same string is both signed
        // and sent.
        val seconds = System.currentTimeMillis() / 1000
        val timestamp = "$seconds"
        val clientId = client.builder.appId ?: XConfig.get("U8_APPID").toString()
        val appKey = client.builder.appKey ?: XConfig.get("U8_APPKEY").toString()
        val sig = Digest.md5("$appKey$timestamp").lowercase()

        // Client factories override built-ins with the same key, and the fixed timestamp, clientid
        // and sig entries override both.
        val commonParams = (buildInMap + client.builder.typeFactoryMap).mapValues {
            tryGet { it.value.create()?.toString() }
        }.toMutableMap().apply {
            this["timestamp"] = timestamp
            this["clientid"] = clientId
            this["sig"] = sig
        }

        when (originalRequest.method) {
            "GET" -> {
                commonParams.forEach {
                    // Values are added as already encoded, and a null value adds the name with no
                    // value.
                    urlBuilder.addEncodedQueryParameter(it.key, it.value)
                }
            }
        }

        val requestBuilder = originalRequest.newBuilder().url(urlBuilder.build())

        when (originalRequest.method) {
            "POST" -> {
                // Merge the original form fields into the common params
                originalRequest.body?.let { oldBody ->
                    val buffer = Buffer().also {
                        oldBody.writeTo(it)
                    }
                    // The form body is parsed as the query of a dummy URL, so OkHttp splits and
                    // decodes it. Only the first value of a repeated name is kept, and original
                    // fields overwrite common params of the same name.
                    val url = "http://localhost?${buffer.readUtf8()}".toHttpUrl()
                    val oldParams =
                        url.queryParameterNames.associateWith { url.queryParameter(it) }
                    commonParams.putAll(oldParams)
                }
                requestBuilder.post(FormBody.Builder().apply {
                    commonParams.forEach {
                        // Null values are dropped here, unlike on the GET path.
                        it.value?.let { value -> add(it.key, value) }
                    }
                }.build())
            }
        }

        return chain.proceed(requestBuilder.build())
    }
}
