package com.dalmeto.sdk.util.ui

import android.view.View

/**
 * 视图状态继承者
 * 该接口提供了视图状态变化的回调方法。
 */
interface ViewState {
    /**
     * 视图状态发生改变回调。
     */
    fun onStateChanged()

    /**
     * 获取视图
     */
    val view: View? get() = null
}
