/*
 * Reports each risk event twice through RcHandleData, once when handling starts and once with its
 * outcome. onHandleStart fills a record from the response URL, the two provider ids and the risk
 * result, reports it and keeps it under the event id. onHandleEnd removes that record, so a second
 * end for the same id does nothing.
 */
package com.beltador.gamelib.utils.risk

import android.os.SystemClock
import com.beltador.gamelib.utils.tlog.provider.BffAppIdProvider
import com.beltador.gamelib.utils.tlog.provider.DoidProvider
import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.risk.SimpleRiskEventListener
import com.dalmeto.sdk.risk.util.json
import okhttp3.Response

object RiskHandleEventListener : SimpleRiskEventListener() {

    /**
     * Keyed by event id and holds a record only between onHandleStart and onHandleEnd.
     */
    private val map = mutableMapOf<String, RcHandleData>()

    override fun onHandleStart(id: String, response: Response?, result: Result<Map<String, Any>>) {
        val data = RcHandleData()
        data.riskrouter = response?.request?.url?.toString()
        data.appid = BffAppIdProvider.getId()
        data.doid = DoidProvider.getId()
        data.riskCode = result.code
        data.riskid = result.id
        data.riskResult = RiskResult.OCCUR.code
        data.report()
        map[id] = data
    }

    override fun onHandleEnd(id: String, handleResult: Result<Map<String, Any>>) {
        map.remove(id)?.let {
            // Code 2210 records are dropped without a second report.
            if (it.riskCode == RiskHandler2210.CODE) {
                return
            }
            it.extra = handleResult.json
            it.riskResult = if (handleResult.success) RiskResult.PASSED.code else RiskResult.FAIL.code
            // Integer division truncates to whole seconds, so 2500 elapsed gives 2.
            it.duration = (SystemClock.elapsedRealtime() - it.`when`) / 1000
            it.eventResult = handleResult.code.toString()
            it.report()
        }
    }

}
