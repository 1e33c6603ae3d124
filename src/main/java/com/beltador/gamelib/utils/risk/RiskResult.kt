/*
 * Status codes stored in RcHandleData.riskResult at each handling stage.
 */
package com.beltador.gamelib.utils.risk

enum class RiskResult(val code: Int) {
    /**
     * 风控发生
     */
    OCCUR(0),

    /**
     * 风控处理完成
     */
    PASSED(1),

    /**
     * 风控未完成
     */
    FAIL(-2)
}
