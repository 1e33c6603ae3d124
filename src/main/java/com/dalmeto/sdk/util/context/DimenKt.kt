/*
 * Converts dp and sp values to pixels by multiplying them by the display density of this context's
 * resources, and sp values are converted exactly like dp values.
 */
package com.dalmeto.sdk.util.context

import android.content.Context
import kotlin.math.roundToInt

/**
 * The product is rounded to the nearest pixel, so 10dp at density 2.75 gives 27.5, which becomes
 * 28.
 */
fun Context.getDp(dp: Int): Int {
    return (dp * resources.displayMetrics.density).roundToInt()
}

fun Context.getDp(dp: Float): Float {
    return dp * resources.displayMetrics.density
}

fun Context.getSp(sp: Int): Int {
    return getDp(sp)
}

fun Context.getSp(sp: Float): Float {
    return getDp(sp)
}
