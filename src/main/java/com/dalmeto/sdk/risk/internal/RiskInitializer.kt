/*
 * Registered as an app-start task that runs after PSDKNetwork. At onCreate it subscribes through
 * InitService.onInitSticky, and onInit copies the risk server url from the config into RiskCtrl.
 */
package com.dalmeto.sdk.risk.internal

import android.app.Application
import android.content.Context
import com.dalmeto.sdk.core.XServiceManager
import com.dalmeto.sdk.core.annotation.Task
import com.dalmeto.sdk.core.api.IApplicationCallback
import com.dalmeto.sdk.core.service.InitService
import com.dalmeto.sdk.risk.RiskCtrl

/** Takes the risk server's address from the config: the "extra" of PSDKNetwork's sdk_list entry PSDKRisk. */
@Task(name = "PSDKRisk", depends = ["PSDKNetwork"])
class RiskInitializer : IApplicationCallback, InitService.OnInitListener {
    override fun onAttachBaseContext(application: Application, base: Context) = Unit

    override fun onCreate(application: Application) {
        XServiceManager.getService(InitService::class.java).onInitSticky(this)
    }

    override fun onTerminate(application: Application) = Unit

    @Suppress("UNCHECKED_CAST")
    override fun onInit(config: Map<String, Any?>) {
        // The casts and first() throw if PSDKNetwork, its sdk_list, the PSDKRisk entry or its
        // extra is missing. A missing server_url only sets the url to null.
        val sdkList = (config["PSDKNetwork"] as Map<String, Any?>)["sdk_list"] as List<Map<String, Any?>>
        RiskCtrl.serverUrl = (sdkList.first { it["sdk_id"] == "PSDKRisk" }["extra"] as Map<String, Any?>)["server_url"] as String?
    }
}
