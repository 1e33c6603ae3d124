/*
 * Process-wide accessors for the Android app. Activity state and stage listeners come from
 * InternalActivityLifecycleCallback. The application is taken from SdkUtil or found through
 * ActivityThread, and package data comes from PackageManager with empty objects when lookup fails.
 * An activity can also be fetched by reflection from a game library class.
 */
@file:JvmMultifileClass
@file:JvmName("Apps")

package com.dalmeto.sdk.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.dalmeto.sdk.util.interfaces.OnStageChangedListener
import com.dalmeto.sdk.util.internal.InternalActivityLifecycleCallback
import java.lang.ref.WeakReference
import java.lang.reflect.Method

val topActivity: Activity?
    get() = InternalActivityLifecycleCallback.topActivity

val gameActivity: Activity?
    get() = tryGet {
        // The static getInstance result becomes the receiver for getActivity; when instanceMethod
        // is null, that receiver is null.
        instanceMethod?.invoke(null).let {
            activityMethod?.invoke(it) as Activity?
        }
    }

/**
 * Throws NullPointerException when no activity is currently tracked.
 */
val activity: Activity
    get() = InternalActivityLifecycleCallback.topActivity!!

/**
 * Returns a copy, so later lifecycle changes do not alter the list; referents may already be
 * cleared.
 */
val activityReferences: List<WeakReference<out Activity>>
    get() = InternalActivityLifecycleCallback.references.toList()

fun registerOnStageChangedListener(listener: OnStageChangedListener) {
    InternalActivityLifecycleCallback.registerOnStageChangedListener(listener)
}

fun unregisterOnStageChangedListener(listener: OnStageChangedListener) {
    InternalActivityLifecycleCallback.unregisterOnStageChangedListener(listener)
}

/** Falls back to ActivityThread.currentApplication() when the SDK has not been initialised yet. */
val application: Application
    get() = SdkUtil.app ?: (Class.forName("android.app.ActivityThread").let { clazz ->
        clazz.getDeclaredMethod("currentApplication").invoke(clazz)
    } as Application).also { SdkUtil.init(it) }

val context: Context get() = application

/**
 * Strips wrapper layers but stops at an Activity, so a ContextThemeWrapper around an Activity
 * returns that Activity.
 */
fun Context.originContext(): Context {
    var context = this
    while (context is ContextWrapper && context !is Activity) {
        context = context.baseContext
    }
    return context
}

val packageManager: PackageManager
    get() = context.packageManager

val packageInfo: PackageInfo
    get() = getPackageInfo()

val frontStage: Boolean
    get() = InternalActivityLifecycleCallback.frontStage

val backStage: Boolean
    get() = InternalActivityLifecycleCallback.backStage

val versionName: String get() = getPackageInfo().versionName ?: ""

val versionCode: Int get() = getPackageInfo().versionCode

/**
 * longVersionCode exists only from API 28; older versions widen the int versionCode.
 */
val longVersionCode: Long get() = getPackageInfo().let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong() }

val packageName: String get() = context.packageName

/**
 * Any failure yields an empty PackageInfo, so versionName reads as "" and versionCode as 0.
 */
fun getPackageInfo(flags: Int = 0): PackageInfo = try {
    context.packageManager.getPackageInfo(context.packageName, flags)
} catch (e: Throwable) {
    PackageInfo()
}

val appInfo get() = getPackageInfo().applicationInfo ?: ApplicationInfo()

/**
 * Both methods are looked up once, when the file class is initialised, and are not retried later.
 */
private val instanceMethod: Method? = tryGet { Class.forName("com.beltador.gamelib.DALREMEX").getMethod("getInstance") }

private val activityMethod: Method? = tryGet { Class.forName("com.beltador.gamelib.DALREMEX").getMethod("getActivity") }
