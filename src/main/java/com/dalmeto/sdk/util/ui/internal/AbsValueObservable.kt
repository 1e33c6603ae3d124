/*
 * Base for observable values that keeps the value in an untyped cache, which starts as a shared
 * sentinel object; get casts the cache to T without a check, and toString prints it.
 */
package com.dalmeto.sdk.util.ui.internal

import com.dalmeto.sdk.util.ui.IValueObservable
import com.dalmeto.sdk.util.ui.ViewState

abstract class AbsValueObservable<T> : IValueObservable<T>, StateOwner {

    protected companion object {
        val INIT_VALUE = Any()
    }

    override var state: ViewState? = null

    protected open var cache: Any? = INIT_VALUE

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        return cache as T
    }

    override fun toString(): String {
        return get().toString()
    }
}
