/*
 * Helpers that build a UI context with corrected display metrics and describe how two
 * configurations or two display metrics differ. createBaseUiContext takes a checked copy of the
 * current metrics from getAndCheckMetrics, then forces that copy onto a fresh configuration
 * context. Both diffToString functions turn a pair of objects into a comma-separated list of
 * "name:old->new" entries for the fields that changed. They return an empty string when nothing
 * differs, and ResTransformerWrapper relies on that for its debug logs.
 */
@file:JvmName("AdaptContextUtilKt")

package com.dalmeto.sdk.util.ui.internal

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import com.google.gson.reflect.TypeToken
import com.dalmeto.sdk.util.gson.convert
import com.dalmeto.sdk.util.internal.UtilLog
import com.dalmeto.sdk.util.ui.DisplayMetricsProxy

/**
 * The metrics are read from this context before the new context exists. setTo then overwrites the
 * new context's metrics, so it keeps this context's size and density even if creating it computed
 * different ones. Zero sizes and a missing densityDpi are already corrected by this point.
 */
internal fun Context.createBaseUiContext(): Context {
    val origin = getAndCheckMetrics(this)
    return createConfigurationContext(resources.configuration)
        .apply {
            resources.displayMetrics.setTo(origin)
        }
}

/**
 * Works on a copy, so the context's own metrics are never modified. A zero or negative size is
 * replaced by the system resources' metrics, and a missing densityDpi is filled in.
 */
private fun getAndCheckMetrics(context: Context): DisplayMetrics {
    val origin = DisplayMetrics().apply {
        setTo(context.resources.displayMetrics)
    }
    // In this fallback the size and the density come from the system resources. densityDpi is left
    // alone here and is checked separately below.
    if (origin.widthPixels <= 0 || origin.heightPixels <= 0) {
        val metrics = Resources.getSystem().displayMetrics
        origin.widthPixels = metrics.widthPixels
        origin.heightPixels = metrics.heightPixels
        origin.density = metrics.density
        UtilLog.w("Metrics apply: $metrics")
    }

    if (origin.densityDpi <= 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the device's stable density is used, so a user display-size override is
            // not picked up; older versions take the system resources' densityDpi.
            origin.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
        } else {
            origin.densityDpi = Resources.getSystem().displayMetrics.densityDpi
        }
        UtilLog.w("Metrics DensityDpi: $origin")
    }
    return origin
}

/**
 * Only fields whose ActivityInfo flag is set in the mask are reported, in a fixed order, with this
 * as the old value and o as the new one. Example: a rotation whose mask has CONFIG_ORIENTATION and
 * CONFIG_SCREEN_SIZE, going from 360x640 dp to 640x360 dp, gives "orientation:1->2,
 * screenWidthDp:360->640, screenHeightDp:640->360".
 */
internal fun Configuration.diffToString(o: Configuration, diff: Int = 0): String {
    // Zero means no mask was given, so the mask is computed with Configuration.diff. An explicit
    // zero therefore cannot be used to ask for an empty result.
    val diff = if (diff == 0) this.diff(o) else diff
    val changes = mutableListOf<String>()
    // Infix and binds tighter than !=, so each test reads as (diff and FLAG) != 0.
    if (diff and ActivityInfo.CONFIG_MCC != 0) {
        changes += "mcc:$mcc->${o.mcc}"
    }
    if (diff and ActivityInfo.CONFIG_MNC != 0) {
        changes += "mnc:$mnc->${o.mnc}"
    }
    if (diff and ActivityInfo.CONFIG_LOCALE != 0) {
        changes += "locale:{$locale}->${o.locale}"
        // locale is logged on all versions; the full locale list is added only from API 24, where
        // Configuration.locales exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            changes += "locales:{$locales}->${o.locales}"
        }
    }
    if (diff and ActivityInfo.CONFIG_DENSITY != 0) {
        changes += "densityDpi:$densityDpi->${o.densityDpi}"
    }
    if (diff and ActivityInfo.CONFIG_LAYOUT_DIRECTION != 0) {
        changes += "layoutDirection:$layoutDirection->${o.layoutDirection}"
    }
    if (diff and ActivityInfo.CONFIG_FONT_SCALE != 0) {
        changes += "fontScale:$fontScale->${o.fontScale}"
    }
    if (diff and ActivityInfo.CONFIG_FONT_WEIGHT_ADJUSTMENT != 0) {
        // Below API level S a set flag adds nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            changes += "fontWeightAdjustment:$fontWeightAdjustment->${o.fontWeightAdjustment}"
        }
    }
    if (diff and ActivityInfo.CONFIG_TOUCHSCREEN != 0) {
        changes += "touchscreen:$touchscreen->${o.touchscreen}"
    }
    if (diff and ActivityInfo.CONFIG_KEYBOARD != 0) {
        changes += "keyboard:$keyboard->${o.keyboard}"
    }
    // One flag covers three fields, so each field is compared and only the ones that really differ
    // are listed; the flag can add anywhere from zero to three entries.
    if (diff and ActivityInfo.CONFIG_KEYBOARD_HIDDEN != 0) {
        if (keyboardHidden != o.keyboardHidden) {
            changes += "keyboardHidden:$keyboardHidden->${o.keyboardHidden}"
        }
        if (hardKeyboardHidden != o.hardKeyboardHidden) {
            changes += "hardKeyboardHidden:$hardKeyboardHidden->${o.hardKeyboardHidden}"
        }
        if (navigationHidden != o.navigationHidden) {
            changes += "navigationHidden:$navigationHidden->${o.navigationHidden}"
        }
    }
    if (diff and ActivityInfo.CONFIG_NAVIGATION != 0) {
        changes += "navigation:$navigation->${o.navigation}"
    }
    if (diff and ActivityInfo.CONFIG_ORIENTATION != 0) {
        changes += "orientation:$orientation->${o.orientation}"
    }
    if (diff and ActivityInfo.CONFIG_SCREEN_LAYOUT != 0) {
        // Bit-field values are printed in hex so the packed sub-fields can be read off.
        changes += "screenLayout:0x${Integer.toHexString(screenLayout)}->0x${Integer.toHexString(o.screenLayout)}"
    }
    if (diff and ActivityInfo.CONFIG_COLOR_MODE != 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            changes += "colorMode:0x${Integer.toHexString(colorMode)}->0x${Integer.toHexString(o.colorMode)}"
        }
    }
    if (diff and ActivityInfo.CONFIG_UI_MODE != 0) {
        changes += "uiMode:0x${Integer.toHexString(uiMode)}->0x${Integer.toHexString(o.uiMode)}"
    }
    // As with the keyboard flags, only the dp sizes that actually differ are listed.
    if (diff and ActivityInfo.CONFIG_SCREEN_SIZE != 0) {
        if (screenWidthDp != o.screenWidthDp) {
            changes += "screenWidthDp:$screenWidthDp->${o.screenWidthDp}"
        }
        if (screenHeightDp != o.screenHeightDp) {
            changes += "screenHeightDp:$screenHeightDp->${o.screenHeightDp}"
        }
    }
    if (diff and ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE != 0) {
        changes += "smallestScreenWidthDp:$smallestScreenWidthDp->${o.smallestScreenWidthDp}"
    }
    // hidden framework flag: asset paths changed
    if (diff and 0x80000000.toInt() != 0) {
        changes += "assetsSeq"
    }
    // hidden framework flag: window configuration changed
    if (diff and 0x20000000 != 0) {
        changes += "windowConfiguration"
    }
    if (diff and ActivityInfo.CONFIG_GRAMMATICAL_GENDER != 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            changes += "grammaticalGender:$grammaticalGender->${o.grammaticalGender}"
        }
    }

    // Entries are joined with ", "; if no flag matches, the result is an empty string.
    return changes.joinToString()
}

/**
 * Unlike the Configuration version, this one takes no flag mask. It compares every field one by
 * one, including the noncompat ones, with this as old and o as new.
 */
internal fun DisplayMetrics.diffToString(o: DisplayMetrics): String {
    val changes = mutableListOf<String>()
    // Equal metrics skip the conversion entirely and yield an empty string.
    if (this != o) {
        var converted: Any? = this
        val token = object : TypeToken<DisplayMetricsProxy>() {}
        // Conversion is skipped only when the value already is a DisplayMetricsProxy and the
        // token's type is its raw class. Otherwise the value goes through the gson convert helper
        // into a DisplayMetricsProxy, which carries the fields read below.
        if (converted !is DisplayMetricsProxy || token.rawType != token.type) {
            converted = converted.convert(token.type)
        }
        // A null conversion result is replaced by a default DisplayMetricsProxy, so the comparison
        // still runs against its default values instead of failing on null.
        val metrics = converted as DisplayMetricsProxy? ?: DisplayMetricsProxy()
        var convertedO: Any? = o
        val tokenO = object : TypeToken<DisplayMetricsProxy>() {}
        // The other side is converted the same way, with the same null fallback.
        if (convertedO !is DisplayMetricsProxy || tokenO.rawType != tokenO.type) {
            convertedO = convertedO.convert(tokenO.type)
        }
        val oProxy = convertedO as DisplayMetricsProxy? ?: DisplayMetricsProxy()
        // Floats such as density are compared with exact !=, so even a small change is listed,
        // e.g. "density:2.75->2.625".
        if (metrics.widthPixels != oProxy.widthPixels) {
            changes += "widthPixels:${metrics.widthPixels}->${oProxy.widthPixels}"
        }
        if (metrics.heightPixels != oProxy.heightPixels) {
            changes += "heightPixels:${metrics.heightPixels}->${oProxy.heightPixels}"
        }
        if (metrics.density != oProxy.density) {
            changes += "density:${metrics.density}->${oProxy.density}"
        }
        if (metrics.densityDpi != oProxy.densityDpi) {
            changes += "densityDpi:${metrics.densityDpi}->${oProxy.densityDpi}"
        }
        if (metrics.scaledDensity != oProxy.scaledDensity) {
            changes += "scaledDensity:${metrics.scaledDensity}->${oProxy.scaledDensity}"
        }
        if (metrics.xdpi != oProxy.xdpi) {
            changes += "xdpi:${metrics.xdpi}->${oProxy.xdpi}"
        }
        if (metrics.ydpi != oProxy.ydpi) {
            changes += "ydpi:${metrics.ydpi}->${oProxy.ydpi}"
        }
        if (metrics.noncompatWidthPixels != oProxy.noncompatWidthPixels) {
            changes += "noncompatWidthPixels:${metrics.noncompatWidthPixels}->${oProxy.noncompatWidthPixels}"
        }
        if (metrics.noncompatHeightPixels != oProxy.noncompatHeightPixels) {
            changes += "noncompatHeightPixels:${metrics.noncompatHeightPixels}->${oProxy.noncompatHeightPixels}"
        }
        if (metrics.noncompatDensity != oProxy.noncompatDensity) {
            changes += "noncompatDensity:${metrics.noncompatDensity}->${oProxy.noncompatDensity}"
        }
        if (metrics.noncompatDensityDpi != oProxy.noncompatDensityDpi) {
            changes += "noncompatDensityDpi:${metrics.noncompatDensityDpi}->${oProxy.noncompatDensityDpi}"
        }
        if (metrics.noncompatScaledDensity != oProxy.noncompatScaledDensity) {
            changes += "noncompatScaledDensity:${metrics.noncompatScaledDensity}->${oProxy.noncompatScaledDensity}"
        }
        if (metrics.noncompatXdpi != oProxy.noncompatXdpi) {
            changes += "noncompatXdpi:${metrics.noncompatXdpi}->${oProxy.noncompatXdpi}"
        }
        if (metrics.noncompatYdpi != oProxy.noncompatYdpi) {
            changes += "noncompatYdpi:${metrics.noncompatYdpi}->${oProxy.noncompatYdpi}"
        }
    }

    return changes.joinToString()
}
