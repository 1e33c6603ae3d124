/*
 * Holds a value and calls onValueChanged only when set changes it by equality.
 */
package com.dalmeto.sdk.util.ui

import com.dalmeto.sdk.util.ui.internal.AbsValueObservable

/**
 * 值监听器
 */
class ValueObservable<T>(val init: T, val onValueChanged: () -> Unit = {}) :
    AbsValueObservable<T>() {

    override var cache: Any? = init
        get() {
            // The getter swaps the INIT_VALUE marker for init, so reads never return the marker.
            if (field == INIT_VALUE) field = init
            return field
        }

    override fun set(value: T) {
        synchronized(state ?: this) {
            val oldVal = cache
            if (oldVal != value) {
                cache = value
                onValueChanged()
            }
        }
    }
}
