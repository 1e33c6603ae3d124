/*
 * Socket subscription callback that logs each event through RcLog and passes only the payload of
 * received messages to handleRisk; success and error just log.
 */
package com.beltador.gamelib.utils.risk

import com.dalmeto.psdk.socket.api.SubscribeCallback
import com.dalmeto.sdk.risk.RcLog

internal object RiskCtrlSubscribe : SubscribeCallback {

    override fun onMessageReceived(response: String, payload: String) {
        RcLog.d("RC Subscribe onMessageReceived: $response\n$payload")
        handleRisk(payload)
    }

    override fun onSuccess(response: String) {
        RcLog.d("RC Subscribe success: $response")
    }

    override fun onError(errorCode: String, errorMsg: String) {
        RcLog.d("RC Subscribe fail: $errorCode, $errorMsg")
    }
}
