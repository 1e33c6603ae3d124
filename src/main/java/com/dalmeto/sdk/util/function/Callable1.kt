/*
 * A one-argument function interface that returns a value.
 */
package com.dalmeto.sdk.util.function

fun interface Callable1<T, R> {
    fun call(t: T): R
}
