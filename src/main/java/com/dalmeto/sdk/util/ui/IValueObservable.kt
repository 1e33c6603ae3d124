/*
 * Defines a readable and writable value that can be chained with interceptors and used as a
 * property delegate. Each intercept returns a new wrapper around this instance and picks the
 * force-update variant when the receiver is a ForceUpdateObservable, so that behaviour carries
 * through the chain. Both onValueChanged overloads are intercepts whose block runs the callback
 * and returns false.
 */
package com.dalmeto.sdk.util.ui

import com.dalmeto.sdk.util.function.Callable1
import com.dalmeto.sdk.util.function.Runnable1
import com.dalmeto.sdk.util.ui.internal.InterceptForceUpdateObservable
import com.dalmeto.sdk.util.ui.internal.InterceptValueObservable
import kotlin.reflect.KProperty

interface IValueObservable<T> {
    fun get(): T
    fun set(value: T)
    fun intercept(block: suspend (v: T) -> Boolean): IValueObservable<T> {
        return if (this is ForceUpdateObservable<*>) {
            InterceptForceUpdateObservable(this, block)
        } else {
            InterceptValueObservable(this, block)
        }
    }

    fun intercept(delta: Callable1<T, Boolean>): IValueObservable<T> {
        return if (this is ForceUpdateObservable<*>) {
            // The Callable1 is adapted into a lambda, so both intercept overloads build the same
            // wrapper classes.
            InterceptForceUpdateObservable(this, { delta.call(it) })
        } else {
            InterceptValueObservable(this, { delta.call(it) })
        }
    }

    fun onValueChanged(consume: Runnable1<T>): IValueObservable<T> {
        return intercept {
            consume.run(it)
            false
        }
    }

    fun onValueChanged(block: suspend (v: T) -> Unit): IValueObservable<T> {
        return intercept {
            block(it)
            false
        }
    }

    /**
     * Allows property delegation with `by`.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return get()
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        return set(value)
    }

    override fun toString(): String
}
