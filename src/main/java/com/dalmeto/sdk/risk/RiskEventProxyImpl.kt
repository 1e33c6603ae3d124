package com.dalmeto.sdk.risk

import com.dalmeto.sdk.bff.Result
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Response

/** The events of one risk check, under one id, logged in the check's scope and told to the risk event listeners. */
internal class RiskEventProxyImpl(private val coroutineScope: CoroutineScope) : RiskEventDispatcher {
    private val id = UUID.randomUUID().toString()

    override fun onHandleStart(result: Result<*>, response: Response?) {
        coroutineScope.launch { RcLog.d("risk $id start: ${result.code} ${result.info} at ${response?.request?.url}") }
        @Suppress("UNCHECKED_CAST")
        RiskCtrl.listeners.forEach { it.onHandleStart(id, response, result as Result<Map<String, Any>>) }
    }

    override fun onHandleEnd(handleResult: Result<*>) {
        coroutineScope.launch { RcLog.d("risk $id end: ${handleResult.code} ${handleResult.info}") }
        @Suppress("UNCHECKED_CAST")
        RiskCtrl.listeners.forEach { it.onHandleEnd(id, handleResult as Result<Map<String, Any>>) }
    }
}
