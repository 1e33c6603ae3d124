/*
 * Wraps another observable, delegating get, set and toString to it, and reports the base's view
 * state; a new non-null state reaches the base only when the base owns state.
 */
package com.dalmeto.sdk.util.ui.internal

import com.dalmeto.sdk.util.ui.IValueObservable
import com.dalmeto.sdk.util.ui.ViewState

open class ValueObservableWrapper<T>(val base: IValueObservable<T>)
    : IValueObservable<T>, StateOwner {
    override fun get(): T {
        return base.get()
    }

    override fun set(value: T) {
        base.set(value)
    }

    override fun toString(): String {
        return base.toString()
    }

    override var state: ViewState?
        get() = base.viewState
        set(value) {
            // A null state is ignored, so it never clears the base's state.
            if (value == null) return
            if (base is StateOwner) base.state = value
        }
}
