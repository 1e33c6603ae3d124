/*
 * Picks a risk-control handler for a result code and runs it inside a supervisor scope. The call
 * to the handler sits between start and end notifications on a RiskEventProxyImpl. Registered
 * factories are tried in the order they were added, and the default factory is used after them.
 */
package com.dalmeto.sdk.risk.util

import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.risk.DefaultRcHandleFactory
import com.dalmeto.sdk.risk.RcHandler
import com.dalmeto.sdk.risk.RiskEventProxyImpl
import kotlinx.coroutines.supervisorScope
import kotlin.jvm.JvmStatic
import okhttp3.Response

object RcHandleUtil {
    /**
     * A set, so adding an equal factory again has no effect; iteration keeps insertion order, so
     * the earliest registered factory that returns a handler wins.
     */
    private val factories = mutableSetOf<RcHandler.Factory>()

    @JvmStatic
    fun addRcHandleFactory(factory: RcHandler.Factory) {
        factories += factory
    }

    @JvmStatic
    internal suspend fun handleResponse(result: Result<Map<String, Any?>?>, response: Response? = null) = supervisorScope {
        // Returns null without creating a proxy when no factory yields a handler for the code.
        getHandler(result.code)?.let { handler ->
            RiskEventProxyImpl(coroutineScope = this).let { proxy ->
                handler.dispatcher = proxy
                // The dispatcher is assigned before the start notification, so the handler can
                // already reach the proxy while it runs.
                proxy.onHandleStart(result = result, response = response)
                // The cast only removes nullability from the map's value type and is not checked
                // at runtime.
                @Suppress("UNCHECKED_CAST")
                handler.handle(result as Result<Map<String, Any>>).also {
                    // The handler's result goes to onHandleEnd and is also the value returned by
                    // handleResponse.
                    proxy.onHandleEnd(it)
                }
            }
        }
    }

    /** Registered factories are asked first; the default factory is the fallback. */
    @JvmStatic
    fun getHandler(code: Int): RcHandler? = factories.firstNotNullOfOrNull { factory -> factory.create(code) } ?: DefaultRcHandleFactory.create(code)
}
