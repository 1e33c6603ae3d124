/*
 * Observable value whose set always stores the value and calls onValueChanged, even when it equals
 * the current one, while holding a lock on state or on itself.
 */
package com.dalmeto.sdk.util.ui

import com.dalmeto.sdk.util.ui.internal.AbsValueObservable

class ForceUpdateObservable<T>(val init: T, val onValueChanged: () -> Unit = {}): AbsValueObservable<T>() {
    override var cache: Any? = init
        get() {
            if (field == AbsValueObservable.INIT_VALUE) field = init
            return field
        }

    override fun set(value: T) {
        synchronized(state ?: this) {
            cache = value
            onValueChanged()
        }
    }
}
