/*
 * Event record for risk-control screens, serialized by fastjson under the JSONField names. appid
 * and doid are read from their providers when the object is built. `when` stores the creation time
 * on the elapsed-realtime clock but is left out of the JSON.
 */
package com.beltador.gamelib.utils.risk

import android.os.SystemClock
import com.alibaba.fastjson.annotation.JSONField
import com.beltador.gamelib.utils.tlog.provider.BffAppIdProvider
import com.beltador.gamelib.utils.tlog.provider.DoidProvider
import com.dalmeto.sdk.risk.RiskCode

class RcHandleData {
    @JSONField(name = "actionType")
    var actionType = TYPE_RISK
    @JSONField(name = "appid")
    var appid: String? = BffAppIdProvider.getId()
    @JSONField(name = "doid")
    var doid: String? = DoidProvider.getId()
    @JSONField(name = "eventName")
    var eventName: String? = null
    @JSONField(name = "eventResult")
    var eventResult: String? = null
    @JSONField(name = "extra")
    var extra: String? = null
    @JSONField(name = "riskCode")
    var riskCode: Int? = null
    @JSONField(name = "riskresult")
    var riskResult = 0
    @JSONField(name = "riskid")
    var riskid: String? = null
    @JSONField(name = "riskrouter")
    var riskrouter: String? = null

    @JSONField(name = "source")
    var source = "risk"

    @JSONField(serialize = false)
    @Transient
    @Suppress("PropertyName")
    var `when` = SystemClock.elapsedRealtime()

    @JSONField(name = "timeOnPages")
    var duration = -1L

    /**
     * Maps riskCode to a page name; a null riskCode or any code not matched below gives "unknown".
     */
    val PageName: String
        get() {
            when (riskCode) {
                // The logout code is checked before RiskCode.of, so it always maps to loginoutpage.
                RiskHandler2210.CODE -> return "loginoutpage"
                else -> riskCode?.let {
                    // Only Message, Face, Figure and Email get a page; any other RiskCode falls
                    // through to "unknown".
                    when (RiskCode.of(it)) {
                        RiskCode.Message -> return "codepage"
                        RiskCode.Face -> return "facepage"
                        RiskCode.Figure -> return "machinepage"
                        RiskCode.Email -> return "emailpage"
                        else -> {}
                    }
                }
            }
            return "unknown"
        }

    /**
     * Values for actionType; TYPE_RISK is the default.
     */
    companion object {
        const val TYPE_APPEAR = 2
        const val TYPE_CLICK = 1
        const val TYPE_ENTER = 3
        const val TYPE_EXIT = 4
        const val TYPE_RISK = 5
    }
}
