package com.dalmeto.sdk.util.ui

import android.content.Context

/**
 * UI适配器的基础接口
 *
 * 该接口定义了UI适配的基本行为。
 */
interface UiAdapter {
    /**
     * 从当前上下文重新配置新的上下文。由于上下文不可变，需要从知晓最新配置的上下文产生。
     *
     * @param context 具有最新配置的上下文
     * @return 返回配置完成的上下文
     */
    fun reConfiguration(context: Context): Context = context

    /**
     * This changes base itself and returns nothing. A new context can only come from
     * reConfiguration.
     */
    fun adapt(base: Context)
}
