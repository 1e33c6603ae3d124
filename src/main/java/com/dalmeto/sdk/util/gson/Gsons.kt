/*
 * Keeps one shared Gson instance for turning any value into JSON text and for converting values to
 * other types by a round trip through JSON. A String receiver is treated as JSON text that is
 * already made, and a null receiver gives an empty string. Conversion errors are logged through
 * SdkUtil.w and give null instead of being thrown.
 */
@file:JvmName("Gsons")

package com.dalmeto.sdk.util.gson

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dalmeto.sdk.util.SdkUtil
import java.lang.reflect.Type

private val defaultGsonBuilder: GsonBuilder = GsonBuilder()
    .setObjectToNumberStrategy {
        // When a number is read into an untyped target, the first parse that works is used, so "5"
        // becomes Int, "3000000000" becomes Long and "1.5" becomes Double.
        val value: String = it.nextString()
        value.toIntOrNull() ?: value.toLongOrNull() ?: value.toBigIntegerOrNull() ?: value.toDoubleOrNull() ?: value.toBigDecimalOrNull()
    }
/**
 * The output is not pretty print. not Null Safe. not string Safe.
 */
private val gson = defaultGsonBuilder.create()

val newBuilder: GsonBuilder get() = gson.newBuilder()



/**
 * String isn't safe!
 */
val Any?.json: String get() = when (this) {
    is String -> this
    null      -> ""
    else      -> gson.toJson(this)
}

/**
 * String isn't safe!
 */
val Any?.prettyJson: String get() = when (this) {
    is String -> this
    null      -> ""
    else      -> newBuilder.setPrettyPrinting().create().toJson(this)
}





@Suppress("UNCHECKED_CAST")
fun <T> Any?.convert(type: Type): T? {
    // A String receiver is used as the JSON text itself rather than being encoded again as a
    // quoted string.
    val jsonString = if (this is String) this else gson.toJson(this)
    // For a String target the JSON text is returned as is, without being parsed.
    return if (type == String::class.java) {
        jsonString
    } else {
        try {
            gson.fromJson<T>(jsonString, type)
        } catch (throwable: Throwable) {
            SdkUtil.w(throwable)
            null
        }
    } as T?
}

@Suppress("UNCHECKED_CAST")
fun <T> Any?.convert(type: Class<T>): T? {
    val jsonString = if (this is String) this else gson.toJson(this)
    return if (type == String::class.java) {
        jsonString
    } else {
        try {
            gson.fromJson(jsonString, type)
        } catch (throwable: Throwable) {
            SdkUtil.w(throwable)
            null
        }
    } as T?
}

inline fun <reified T> Any?.convert(): T? {
    if (this == null) return null
    // The anonymous subclass keeps the full generic type, so for List<Int> the rawType is List
    // while the type is List<Int>.
    val token = object : TypeToken<T>() {}
    // Only a non-generic target can be returned as is; generic targets are always converted
    return if (this is T && token.rawType == token.type) this else convert<T>(token.type)
}
