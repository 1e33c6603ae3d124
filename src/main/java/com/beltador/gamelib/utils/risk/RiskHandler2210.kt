/*
 * Handles risk code 2210 by logging out the current PCUser and returning the result unchanged.
 * riskCtrlConfiguration's factory supplies this object for that code.
 */
package com.beltador.gamelib.utils.risk

import com.beltador.gamelib.Plugin.PCUser
import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.risk.RcHandler
import com.dalmeto.sdk.risk.RiskEventDispatcher

object RiskHandler2210 : RcHandler {

    const val CODE = 2210

    override var dispatcher: RiskEventDispatcher? = null
    override suspend fun handle(result: Result<Map<String, Any>>): Result<Map<String, Any>> {
        // 登出当前用户
        PCUser.getInstance().logout()
        return result
    }
}
