package com.dalmeto.sdk.util.ui

import android.view.View

/**
 * 视图状态包装类
 *
 * 该类实现了[ViewState]接口，并且作为一个包装类，将一个[ViewState]对象包装起来。
 */
open class ViewStateWrapper(val base: ViewState) : ViewState {
    /**
     * 当视图状态改变时触发的回调方法。
     * 该方法会委托给被包装的[ViewState]对象执行。
     */
    override fun onStateChanged() = base.onStateChanged()
    /**
     * 获取被包装的[ViewState]对象的视图。
     * 如果被包装的[ViewState]对象有视图，则返回该视图；否则返回null。
     */
    override val view: View?
        get() = base.view
}
