/*
 * A one-argument action interface that returns no result.
 */
package com.dalmeto.sdk.util.function

fun interface Runnable1<T> {
    fun run(t: T)
}
