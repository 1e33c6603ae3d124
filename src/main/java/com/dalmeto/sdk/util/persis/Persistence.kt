@file:JvmName("PersistenceKt")

package com.dalmeto.sdk.util.persis

import android.os.Build
import com.dalmeto.sdk.util.tryGet

/** True when the Android framework is there (not a plain JVM). */
fun isAndroid(): Boolean = tryGet { Build.VERSION.SDK_INT > 0 } ?: false

/** Where the modules keep their values (e.g. push's "Firebase Token"): the SDK's preferences. */
fun findPersistence(): XPref = XPref
