/*
 * Extension helpers for Android windows that set window flags and system UI visibility, read
 * display rotation and aspect, and find the content view. Window rotation and isSquare read the
 * window's display on API 30 and later and the window manager's default display before that. The
 * orientation properties derive from rotation. The fullscreen helpers overwrite the decor view's
 * visibility flags, so the last call wins.
 */
@file:JvmName("Windows")

package com.dalmeto.sdk.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.Surface
import android.view.View
import android.view.Window
import android.view.WindowManager
import kotlin.math.max
import kotlin.math.min

/**
 * isSquare is true when the long side divided by the short side is at most this, e.g. 1960x1640
 * gives 1.195 (true) and 1920x1080 gives 1.78 (false).
 */
const val STD_ASPECT_RATIO = 1.196319f

/**
 * Sticky immersive fullscreen, which hides the status and navigation bars and lays content out
 * behind them. layoutClearFullscreen removes exactly these bits.
 */
const val IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
        View.SYSTEM_UI_FLAG_FULLSCREEN or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

/**
 * These are the IMMERSIVE_FLAGS bits without the fullscreen and sticky bits, so navigation stays
 * hidden.
 */
const val STATUS_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

fun Window?.addFlag(flag: Int) {
    if (this == null) return

    // Edits a copy and assigns it back, since the window applies attribute changes on assignment;
    // the OR keeps flags already set.
    val layoutParams = WindowManager.LayoutParams()
    layoutParams.copyFrom(attributes)
    layoutParams.flags = layoutParams.flags or flag
    attributes = layoutParams
}

fun Window?.noTitle() {
    this?.requestFeature(Window.FEATURE_NO_TITLE)
}

fun Window.layoutNoLimits() {
    addFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
}

val Window.rotation: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        context.display!!.rotation
    } else {
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.rotation
    }

val Context.rotation: Int
    get() =
        (application.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .rotation

val Window.isLandscape: Boolean
    get() = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270

val Context.isLandscape: Boolean
    get() = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270

val Window.isPortrait: Boolean
    get() = !isLandscape

val Context.isPortrait: Boolean
    get() = !isLandscape

fun Window.layoutFullscreen() {
    decorView.systemUiVisibility = IMMERSIVE_FLAGS
}

fun Window.layoutClearFullscreen() {
    // Clears only the immersive bits and leaves other visibility flags as they are.
    decorView.systemUiVisibility = decorView.systemUiVisibility and IMMERSIVE_FLAGS.inv()
}

fun Window.showSystemBar() {
    // Replaces every visibility flag, which brings the status bar back.
    decorView.systemUiVisibility = STATUS_FLAGS
}

fun Window.isSquare(): Boolean {
    val metrics = DisplayMetrics()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        context.display!!.getRealMetrics(metrics)
    } else {
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
    }

    // Dividing the long side by the short one ignores rotation. A zero-sized side gives Infinity
    // or NaN, and both compare false.
    return (max(metrics.widthPixels, metrics.heightPixels).toFloat() /
            min(metrics.widthPixels, metrics.heightPixels)) <= STD_ASPECT_RATIO
}

fun Window.getContentView(): View {
    return findViewById(Window.ID_ANDROID_CONTENT)
}

fun Dialog.getContentView(): View {
    return findViewById(Window.ID_ANDROID_CONTENT)
}

fun Activity.getContentView(): View {
    return findViewById(Window.ID_ANDROID_CONTENT)
}
