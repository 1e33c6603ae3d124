package com.dalmeto.sdk.util.system

import com.dalmeto.sdk.util.tryGet

/** A system property (android.os.SystemProperties), def when it is unset. */
fun getProp(key: String, def: String): String? = tryGet {
    Class.forName("android.os.SystemProperties")
        .getMethod("get", String::class.java, String::class.java)
        .invoke(null, key, def) as String?
} ?: def
