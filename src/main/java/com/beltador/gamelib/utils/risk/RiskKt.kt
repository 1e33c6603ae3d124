/*
 * Connects the app to the risk-control SDK. It registers the 2210 handler factory and the tracking
 * listener, and runs risk handling on riskScope. For a logged-in user it fetches a long-connection
 * receipt, parses it as Result<Receipt>, and subscribes its channels on the Duplex engine.
 * subscribeMessage first unsubscribes the cached receipt, then subscribes and caches the new one.
 */
@file:JvmName("RiskKt")

package com.beltador.gamelib.utils.risk

import com.google.gson.reflect.TypeToken
import com.beltador.gamelib.Plugin.PCUser
import com.beltador.gamelib.echotracker.DataTracker
import com.beltador.gamelib.utils.Results
import com.dalmeto.bfflogin.api.LoginServiceManager
import com.dalmeto.bfflogin.api.bean.BaseResult
import com.dalmeto.psdk.socket.api.Duplex
import com.dalmeto.psdk.socket.api.SubscribeParams
import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.risk.RcHandler
import com.dalmeto.sdk.risk.RcLog
import com.dalmeto.sdk.risk.RiskCtrl
import com.dalmeto.sdk.risk.handler.face.registerFaceAuthEvent
import com.dalmeto.sdk.risk.util.RcHandleUtil
import com.dalmeto.sdk.risk.util.gson
import com.dalmeto.sdk.risk.util.riskScope
import kotlinx.coroutines.launch

// 注册风控处理器工厂
fun riskCtrlConfiguration() {
    RcHandleUtil.addRcHandleFactory(object : RcHandler.Factory {
        override fun create(code: Int): RcHandler? {
            // Every code except 2210 yields null.
            return when (code) {
                RiskHandler2210.CODE -> RiskHandler2210
                else -> null
            }
        }
    })
}


fun initRiskHandleTlogReport() {
    RiskCtrl.addRiskEventListener(RiskHandleEventListener)
    // Face-auth events are tracked as ClientUIEvent, and pageName joins model and page with no
    // separator.
    registerFaceAuthEvent {
        DataTracker.track(
            "ClientUIEvent", mapOf(
                "modelname" to it.model,
                "pageName" to it.model + it.page,
                "actionType" to it.action,
                "elementName" to it.element,
                "timeOnPages" to it.stay,
                "eventResult" to it.result,
                "extra" to it.extra
            )
        )
    }
}

fun handleRisk(response: String) {
    // Returns at once and does not wait for handling to finish.
    riskScope.launch {
        RiskCtrl.handleRisk(response)
    }
}

fun subscribeMessageInit() {
    val authResult = PCUser.getInstance().auth
    // No receipt is requested while the auth result is an error.
    if (!Results.isError(authResult)) {
        // 登录成功才订阅soket与风控接口获取消息
        LoginServiceManager.getUserService().acquirerReceipt4LongConnection { acquirer: BaseResult<Any> ->
            riskScope.launch {

                val json =
                    (acquirer as Any).let { if (it is String) it else gson.toJson(it) }
                val result = try {
                    // A parse failure is logged and treated like an unsuccessful result.
                    gson.fromJson<Result<Receipt>>(json, object : TypeToken<Result<Receipt>>() {}.type)
                } catch (e: Exception) {
                    RcLog.w(throwable = e)
                    null
                }
                if (result == null || result.success != true || result.data == null) {
                    return@launch
                }

                subscribeMessage(true, result.data ?: return@launch)
            }
        }
    }
}

/**
 * Holds the receipt whose channels are subscribed, or null when none are.
 */
@Volatile
private var receiptCache: Receipt? = null
private fun doSubscribe(receipt: Receipt, subscribe: Boolean) {
    val channels = receipt.channels
            ?.takeIf { it.isNotEmpty() } ?: return
    val tokenValue = receipt.receipt ?: return
    for (channel in channels) {
        val subscribeParams = SubscribeParams.Builder()
            .setToken(tokenValue)
            .setChannel(channel)
            .setModule("risk")
            .build()

        if (subscribe) {
            Duplex.getEngine().subscribe(subscribeParams, RiskCtrlSubscribe)
        } else {
            Duplex.getEngine().unsubscribe(subscribeParams, RiskCtrlSubscribe)
        }
    }
}

/**
 * Synchronized so that concurrent calls cannot interleave the unsubscribe, subscribe and cache
 * update.
 */
@Synchronized
private fun subscribeMessage(subscribe: Boolean = true, receipt: Receipt? = null) {
    // The old subscription is always dropped first, so passing the same receipt again unsubscribes
    // and then resubscribes it.
    receiptCache?.let { doSubscribe(it, false) }
    receipt?.let { doSubscribe(it, subscribe) }
    // With subscribe false the cache is cleared even when a receipt was passed.
    receiptCache = if (subscribe) {
        receipt
    } else {
        null
    }
}
