package com.dalmeto.sdk.util.ui

import android.content.Context
import com.dalmeto.sdk.util.internal.UtilLog
import kotlin.jvm.JvmStatic

/**
 * 该类实现了[UiAdapter]，通过设置宽度来进行UI适配
 *
 * @param width 设置的宽度，单位为dp
 */

class WidthAdapter(internal val width: Int) : UiAdapter {
    /**
     * 对当前上下文进行适配
     *
     * @param base 待适配的上下文
     */
    override fun adapt(base: Context) = adapt(base, width)

    /**
     * This overrides the pass-through default, so a context rebuilt from the latest configuration
     * is adapted to width again.
     */
    override fun reConfiguration(context: Context): Context = reConfiguration(context, width)

    companion object {
        /**
         * 对当前上下文进行适配
         *
         * @param base 待适配的上下文
         * @param widthDp 设置的宽度，单位为dp
         */
        @JvmStatic
        fun adapt(base: Context, widthDp: Int) {
            // This transforms base in place, and callers keep using base afterwards. The log line
            // shows the display metrics after adaptation.
            ResTransformer.Default.adaptShortEdge(widthDp).transform(base)
            UtilLog.d("Adaptive: ${base.resources.displayMetrics}")
        }

        /**
         * 重新配置当前上下文
         * @param context 当前上下文
         * @param base 设置的宽度，单位为dp
         * @return 重新配置后的上下文
         */
        @JvmStatic
        fun reConfiguration(context: Context, base: Int): Context =
            ResTransformer.Default.ignoreSystemChanged(base).transform(context)
    }
}
