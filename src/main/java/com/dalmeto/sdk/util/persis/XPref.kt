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

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    /** The game's language: 1 English, 2 simplified Chinese, 3 traditional Chinese, 4 Korean, 5 Japanese, 6 Vietnamese; 0 unset. */
    fun getLanguageType(): Int = prefs.getInt("language_type", 0)
}
