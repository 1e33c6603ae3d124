/*
 * Shared helpers for the risk module. It exposes context accessors that forward to the util
 * package, a Gson built from a copied builder, conversion through JSON, a background coroutine
 * scope on the IO dispatcher, and checks for usable ids.
 */
package com.dalmeto.sdk.risk.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalmeto.sdk.bff.TypeFactory
import com.dalmeto.sdk.bff.internal.GsonUtil
import com.dalmeto.sdk.risk.RcLog
import com.dalmeto.sdk.risk.internal.RiskCoroutineExceptionHandler
import com.dalmeto.sdk.util.ProcessUtil
import com.dalmeto.sdk.util.lowercase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Matches text made only of zeros and dashes, such as "0000-0000".
 */
private val BAD_ID_REGEX = "[0-]+".toRegex()

val context get() = com.dalmeto.sdk.util.context
val topActivity get() = com.dalmeto.sdk.util.topActivity

val mainProcess get() = ProcessUtil.mainProcess

/**
 * Builds a new Gson from gsonBuilder on every read.
 */
val gson: Gson get() = gsonBuilder.create()

val Any?.json: String
    get() = gson.toJson(this)

/** Strings are taken as JSON as they are; a failed parse is logged and yields null. */
inline fun <reified T : Any> Any?.convert(): T? {
    val json = (this as? String) ?: gson.toJson(this)
    // For a String target the JSON text itself is returned, so a map input yields its serialized
    // form.
    if (T::class == String::class) return json as T?
    return try {
        gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        RcLog.w(throwable = e)
        null
    }
}

/**
 * Each read creates a new exception handler.
 */
val riskContext get() = Dispatchers.IO + RiskCoroutineExceptionHandler()

/**
 * Each read builds a separate scope that is not tied to any caller's lifecycle.
 */
val riskScope get() = riskContext.let(::CoroutineScope)

fun riskScope(block: suspend CoroutineScope.() -> Unit) {
    riskScope.launch(block = block)
}

/**
 * Returns null when the created id fails isEffectiveId.
 */
fun TypeFactory<String?>.effectiveId() = create().takeIf { it.isEffectiveId() }

/** An id is rejected when it is null, only zeros and dashes, or a placeholder word. */
fun String?.isEffectiveId() = let {
    // Lowercasing first means "NULL" or "Unknown" are rejected too; "0-0" is rejected by the
    // regex, while "a0-0" passes.
    return@let if (it == null) false
    else it.lowercase().let { id ->
        id != "null" && !id.matches(BAD_ID_REGEX)
                && id != "unknown" && id != "bnull"
    }
}

/**
 * The gson getter reads this at call time, so declaring it last in the file is fine.
 */
private val gsonBuilder = GsonUtil.gson.newBuilder()
