package com.beltador.gamelib.utils.risk

import com.alibaba.fastjson.JSON
import com.beltador.gamelib.echotracker.DataTracker

/**
 * Sends the fastjson text, with JSONField names and without `when`, as a RiskActionEvent.
 */
internal fun RcHandleData.report() {
    DataTracker.track("RiskActionEvent", JSON.toJSONString(this))
}
