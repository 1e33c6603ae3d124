/*
 * One shared coroutine exception handler: a context that holds it sends each uncaught exception to
 * UtilLog as a warning, not to the default handling.
 */
package com.dalmeto.sdk.util.co

import com.dalmeto.sdk.util.internal.UtilLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Logs an uncaught coroutine exception and swallows it. */
object IgnoreException : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        UtilLog.w(exception)
    }
}
