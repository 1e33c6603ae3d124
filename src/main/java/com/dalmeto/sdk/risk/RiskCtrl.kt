package com.dalmeto.sdk.risk

import com.dalmeto.sdk.bff.Bff

/** The risk control: the risk server's services (at the config's PSDKRisk server_url). */
object RiskCtrl {
    @Volatile
    internal var serverUrl: String? = null

    @JvmStatic
    fun <T> create(service: Class<T>): T = Bff.create(serverUrl ?: error("risk server not configured"), service)
}
