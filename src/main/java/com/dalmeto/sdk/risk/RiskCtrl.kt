package com.dalmeto.sdk.risk

import com.dalmeto.sdk.bff.Bff
import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.risk.util.RcHandleUtil
import com.dalmeto.sdk.risk.util.convert
import java.util.concurrent.CopyOnWriteArrayList

/** The risk control: the risk server's services (at the config's PSDKRisk server_url). */
object RiskCtrl {
    @Volatile
    internal var serverUrl: String? = null

    /** Who hears the risk checks' start and end. */
    internal val listeners = CopyOnWriteArrayList<RiskEventListener>()

    @JvmStatic
    fun <T> create(service: Class<T>): T = Bff.create(serverUrl ?: error("risk server not configured"), service)

    @JvmStatic
    fun addRiskEventListener(listener: RiskEventListener) {
        listeners += listener
    }

    /** Runs the risk check that a risk message (an answer's JSON: code, info, data) asks for, if any. */
    suspend fun handleRisk(response: String) {
        response.convert<Result<Map<String, Any?>?>>()?.let { RcHandleUtil.handleResponse(it) }
    }
}
