/*
 * Shrinks a large screen's display metrics to a square of trimDp so dp-based layouts see a
 * narrower area; screens below TRIM_WIDTH and negative trimDp are left unchanged.
 */
package com.dalmeto.sdk.util.ui

import android.content.Context
import com.dalmeto.sdk.util.internal.UtilLog

/**
 * 用于修剪最小宽度不小于600dp的大屏
 */
class TrimAdapter(private val trim: Int) : UiAdapter {
    override fun adapt(base: Context) = Companion.adapt(base, trim)

    companion object {
        @JvmOverloads
        fun adapt(base: Context, trimDp: Int = 400) {
            if (trimDp < 0) return
            val metrics = base.currentWindowMetrics()
            UtilLog.d("trim adapt: $metrics")
            val dm = base.resources.displayMetrics
            // 仅对最小宽度不小于600dp的屏幕生效
            if (metrics.smallestDp >= TRIM_WIDTH) {
                // The shared DisplayMetrics is changed in place, e.g. trimDp 400 at density 2.0
                // gives 800 px for both width and height.
                dm.widthPixels = (trimDp * metrics.density).toInt()
                dm.heightPixels = dm.widthPixels
                UtilLog.d("trim adapt: ${trimDp}dp, $dm")
            }
        }
    }
}
