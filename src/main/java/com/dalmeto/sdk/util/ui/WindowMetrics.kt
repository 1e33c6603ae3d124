/*
 * Holds a window's pixel size and density, and derives from them the dp sizes, a dpi value and the
 * smaller side.
 */
package com.dalmeto.sdk.util.ui

import android.util.DisplayMetrics
import kotlin.math.min

data class WindowMetrics(val width: Int, val height: Int, val density: Float) {
    val widthDp = (width / density).toInt()
    val heightDp = (height / density).toInt()

    val dpi = (DisplayMetrics.DENSITY_DEFAULT * density).toInt()

    val smallest = min(width, height)
    val smallestDp = min(widthDp, heightDp)
}
