/*
 * Logs any uncaught coroutine exception as a warning instead of letting it propagate to the
 * thread's default handler.
 */
package com.dalmeto.sdk.bff.internal

import com.dalmeto.sdk.bff.BffLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal object BffCoroutineExceptionHandler : CoroutineExceptionHandler {
  override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler.Key
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    BffLog.w(throwable = exception)
  }
}
