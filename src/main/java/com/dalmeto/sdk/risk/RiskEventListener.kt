package com.dalmeto.sdk.risk

import com.dalmeto.sdk.bff.Result
import okhttp3.Response

/** Hears each risk check's start (the answer that asked for it) and end (its result), under the check's id. */
interface RiskEventListener {
    fun onHandleStart(id: String, response: Response?, result: Result<Map<String, Any>>)

    fun onHandleEnd(id: String, handleResult: Result<Map<String, Any>>)
}

/** A [RiskEventListener] that hears nothing until it overrides a method. */
open class SimpleRiskEventListener : RiskEventListener {
    override fun onHandleStart(id: String, response: Response?, result: Result<Map<String, Any>>) = Unit

    override fun onHandleEnd(id: String, handleResult: Result<Map<String, Any>>) = Unit
}
