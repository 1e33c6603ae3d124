package com.dalmeto.sdk.bff.internal

import android.app.Application
import android.content.Context
import com.dalmeto.operations.imp.OperationsServiceManager
import com.dalmeto.sdk.bff.Bff
import com.dalmeto.sdk.bff.BffClient
import com.dalmeto.sdk.bff.TypeFactory
import com.dalmeto.sdk.core.XServiceManager
import com.dalmeto.sdk.core.annotation.Task
import com.dalmeto.sdk.core.api.IApplicationCallback
import com.dalmeto.sdk.core.service.InitService
import java.util.Locale

/**
 * Builds [Bff.client] from the config: the "extra" of the PSDKNetwork entry in PSDKNetwork's
 * sdk_list gives the server's url, the app's id and keys, the client id and the sign type; the server's url
 * is the operations service's domain too.
 */
@Task(name = "PSDKNetwork")
class BffInitializer : IApplicationCallback, InitService.OnInitListener {
    override fun onAttachBaseContext(application: Application, base: Context) = Unit

    override fun onCreate(application: Application) {
        XServiceManager.getService(InitService::class.java).onInitSticky(this)
    }

    override fun onTerminate(application: Application) = Unit

    @Suppress("UNCHECKED_CAST")
    override fun onInit(config: Map<String, Any?>) {
        val sdkList = (config["PSDKNetwork"] as Map<String, Any?>)["sdk_list"] as List<Map<String, Any?>>
        val extra = sdkList.first { it["sdk_id"] == "PSDKNetwork" }["extra"] as Map<String, Any?>
        Bff.client = BffClient.Builder().setBaseUrl(extra["server_url"] as String).apply {
            appId = extra["app_id"]?.toString()
            clientId = extra["client_id"]?.toString()
            appKey = extra["app_key"] as String?
            aesKey = extra["aes_key"] as String?
            signType = extra["sign_type"] as String?
            doidUsage = Bff.doidUsage
            lang = object : TypeFactory<String> {
                override fun create(): String = Locale.getDefault().language
            }
        }.build()
        OperationsServiceManager.init(extra["server_url"] as String)
    }
}
