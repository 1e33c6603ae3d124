package com.dalmeto.sdk.util.persis

import android.content.Context
import android.content.SharedPreferences
import com.dalmeto.sdk.util.context
import java.util.UUID

/** The SDK's own preferences. */
object XPref {
    private val prefs: SharedPreferences
        get() = context.getSharedPreferences("pppc_sdk", Context.MODE_PRIVATE)

    /** A random id made on first use and kept. */
    @Synchronized
    fun getDeviceId(): String? = prefs.getString("device_id", null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }

    /** The device's open advertising id, where a part keeps one (none here). */
    fun getOaid(): String? = prefs.getString("oaid", null)

    /** The game's language: 1 English, 2 simplified Chinese, 3 traditional Chinese, 4 Korean, 5 Japanese, 6 Vietnamese; 0 unset. */
    fun getLanguageType(): Int = prefs.getInt("language_type", 0)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    /** Keeps a boolean, number or string under the key. */
    fun set(key: String, value: Any) = prefs.edit().apply {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            else -> putString(key, value.toString())
        }
    }.apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()
}
