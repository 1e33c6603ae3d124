/*
 * As a coroutine context element, it hands every uncaught exception in the risk scope to RcLog as
 * a warning.
 */
package com.dalmeto.sdk.risk.internal

import com.dalmeto.sdk.risk.RcLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** Logs what fails in the risk scope. */
class RiskCoroutineExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) = RcLog.w(exception)
}
