/*
 * Dispatcher that runs each block at once on the calling thread. When a block throws an exception,
 * it removes its own frames from the trace and attaches the stack captured when it was built.
 */
package com.dalmeto.sdk.util.co

import androidx.annotation.Keep
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * 调试协程调度器
 *
 * 用于补充协程未处理异常堆栈信息，并追踪协程创建堆栈
 *
 * @see CoroutineDispatcher
 *
 * @property name 协程调度器名称
 */
@Keep
class DebuggableCoroutineDispatcher(
    private val name: String,
    private val trackStack: Boolean = true
) : CoroutineDispatcher() {

    private val creationStack: Throwable? = if (trackStack) {
        Throwable("Coroutine creation stack for $name").apply {
            // Drops the first four captured frames.
            stackTrace = stackTrace.copyOfRange(4, stackTrace.size)
        }
    } else {
        null
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            block.run()
        } catch (e: Exception) {
            // Drops frames whose class name starts with this dispatcher's class name.
            e.stackTrace = e.stackTrace.filterNot { element ->
                element.className.startsWith(DebuggableCoroutineDispatcher::class.qualifiedName!!)
            }.toTypedArray()
            // creationStack is non-null here, because it is built whenever trackStack is true.
            // Only Exception is caught, so an Error passes through unchanged.
            if (trackStack) {
                e.addSuppressed(creationStack!!)
            }
            throw e
        }
    }
}
