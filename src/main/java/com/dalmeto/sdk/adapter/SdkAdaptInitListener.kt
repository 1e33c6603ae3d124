/*
 * Sends game-init parameters to the main SDK through PCRouter, as a task declared to depend on
 * PSDKNetwork, PSDKRisk and PSDKLogin. If InitService already holds router params, they are
 * forwarded as JSON unchanged. Otherwise the "public" entry of the network sdk_list is parsed into
 * LegacySdkInitParams. Router values are then laid over it field by field, the risk server URL is
 * set, and the result is logged and routed.
 */
package com.dalmeto.sdk.adapter

import com.alibaba.fastjson.JSON
import com.beltador.gamelib.PCRouter
import com.beltador.gamelib.DALREMEX
import com.dalmeto.sdk.core.XServiceManager
import com.dalmeto.sdk.core.annotation.Task
import com.dalmeto.sdk.core.service.InitService

// 数据适配
@Task(depends = ["PSDKNetwork", "PSDKRisk", "PSDKLogin"], name = "PSDK")
class SdkAdaptInitListener : InitService.OnInitListener {

    @Throws(IllegalAccessException::class)
    override fun onInit(config: Map<String, Any?>) {
        val initService = XServiceManager.getService(InitService::class.java)
        initService.putExtra("subId", DALREMEX.getInstance().subPlatId);
        if (!initService.routerParams.isEmpty()) {
            // 交给主SDK
            PCRouter.router("papersdk://api/game/init", JSON.toJSONString(initService.routerParams))
            return;
        }
        // 获取Network配置
        val networkConfig = config["PSDKNetwork"] as Map<String, Any?>
        val sdkList = networkConfig["sdk_list"] as List<*>

        val riskUrl =
            initService.routerParams["bffRiskUrl"] ?: sdkList.map { it as Map<String, Any?> }
                .first { it["sdk_id"] == "PSDKRisk" }
                .let { (it["extra"] as Map<*, *>)["server_url"] }

        for (entry in sdkList) {
            val item = entry as Map<String, Any?>
            if ("public" != item["sdk_id"]) {
                continue
            }
            val initParams =
                JSON.parseObject(JSON.toJSONString(item["extra"]), LegacySdkInitParams::class.java)

            val routerParams = JSON.parseObject(
                JSON.toJSONString(initService.routerParams),
                LegacySdkInitParams::class.java
            )

            val fields = LegacySdkInitParams::class.java.declaredFields

            // A non-null router value wins, otherwise the extra value is kept; for example, a
            // field that is null in router params and "a" in extra stays "a".
            for (field in fields) {
                field.isAccessible = true
                val value = field.get(routerParams) ?: field.get(initParams)
                field.set(initParams, value)
            }
            initParams.bffRiskUrl = riskUrl.toString()
            val params = JSON.toJSONString(initParams)
            d(params)
            // 由外部的SDK初始化
            PCRouter.router("papersdk://api/game/init", params)
            // Only the first "public" entry is routed; with none, nothing is routed.
            break
        }
    }
}
