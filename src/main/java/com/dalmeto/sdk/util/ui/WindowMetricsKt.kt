/*
 * Builds WindowMetrics from the context's pixel size, but takes the density from the system
 * resources rather than the context.
 */
@file:JvmName("WindowMetricsKt")

package com.dalmeto.sdk.util.ui

import android.content.Context
import android.content.res.Resources

fun Context.currentWindowMetrics(): WindowMetrics {
    val dm = resources.displayMetrics
    return WindowMetrics(
        dm.widthPixels,
        dm.heightPixels,
        Resources.getSystem().displayMetrics.density
    )
}
