@file:JvmName("ViewStateKt")

package com.dalmeto.sdk.util.ui

import com.dalmeto.sdk.util.ui.internal._viewStateDispatcher
import com.dalmeto.sdk.util.ui.internal.scope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 在视图状态下创建一个可观察的值。
 *
 * @param value 初始值
 * @return 返回可观察的值实例
 */
fun <T> ViewState.rememberState(value: T): ValueObservable<T> {
    // The state becomes the owner, so set() locks on it and change callbacks reach this state.
    val stateInner = ValueObservable(value, this::dispatchStateChanged)
    stateInner.state = this
    return stateInner
}

/**
 * 获取持久值。
 * 每次值有更新时，都会触发状态改变回调。
 *
 * @param value 初始值
 * @return 返回可观察的值实例
 */
fun <T> ViewState.rememberAlways(value: T): IValueObservable<T> {
    val stateInner = ForceUpdateObservable(value, this::dispatchStateChanged)
    stateInner.state = this
    return stateInner
}

/**
 * 在视图状态下创建一个懒加载的可观察的值。
 *
 * @param producer 初始值生产者
 * @return 返回懒加载的可观察的值实例
 */
fun <T> ViewState.rememberState(producer: () -> T): IValueObservable<T> {
    // lazy keeps producer from running until the value is first read.
    val stateInner = LazyValueObservable(lazy(producer), this::dispatchStateChanged)
    stateInner.state = this
    return stateInner
}

/**
 * 分发状态改变事件。
 */
fun ViewState.dispatchStateChanged() {
    // onStateChanged is queued on scope, so this returns before the callback runs unless the
    // dispatcher runs it at once.
    scope.launch {
        onStateChanged()
    }
}

/**
 * 开启或关闭调试模式，调试模式下使用 [Dispatchers.Unconfined] 分发状态。
 * @param debug 是否启用调试模式
 */
fun debugMode(debug: Boolean) {
    if (debug) {
        // With Unconfined, the callback runs on the calling thread right away, so state changes
        // apply synchronously while debugging.
        setViewStateDispatcher(Dispatchers.Unconfined)
    } else {
        // Passing null removes the dispatcher override.
        setViewStateDispatcher(null)
    }
}

/**
 * 设置状态调度器
 *
 * @param dispatcher 协程调度器，可为null
 */
fun setViewStateDispatcher(dispatcher: CoroutineDispatcher?) {
    _viewStateDispatcher = dispatcher
}
