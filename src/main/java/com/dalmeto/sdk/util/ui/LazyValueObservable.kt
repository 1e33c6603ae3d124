/*
 * Observable value whose starting value comes from a Lazy that is resolved on the first read of
 * cache.
 */
package com.dalmeto.sdk.util.ui

import com.dalmeto.sdk.util.ui.internal.AbsValueObservable
import kotlin.Lazy

class LazyValueObservable<T>(val init: Lazy<T>,
    val onValueChanged: () -> Unit = {}
): AbsValueObservable<T>() {
    // Resolved from the lazy initializer on first read.
    override var cache: Any? = AbsValueObservable.INIT_VALUE
        get() {
            if (field == AbsValueObservable.INIT_VALUE) field = init.value
            return field
        }

    override fun set(value: T) {
        synchronized(state ?: this) {
            // Reading cache here resolves the lazy initializer first, so a set before any get
            // still compares against init.value and fires onValueChanged only on a real change.
            if(cache != value) {
                cache = value;
                onValueChanged()
            }
        }
    }
}
