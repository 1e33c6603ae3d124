/*
 * Defines two ways to deliver a built TlogParams. JsonReporter wraps its parameters in a
 * JSONObject and tracks them through EchoTracker under partEvent. The companion Default is what
 * TLogEvent falls back to; it passes the whole params object, in its json form, to an internal
 * PCRouter route.
 */
package com.dalmeto.tlog.kit

import com.beltador.gamelib.PCRouter
import com.dalmeto.android.echotracker.api.EchoTracker
import com.dalmeto.android.echotracker.api.params.TrackParams
import com.dalmeto.sdk.util.gson.json
import org.json.JSONObject

interface TlogReportStrategy {
    fun report(params: TlogParams)

    /**
     * 以EchoTracker的形式上报
     */
    object JsonReporter : TlogReportStrategy {
        override fun report(params: TlogParams) {
            // Null parameters become an empty JSONObject, so the event is still tracked, just
            // without properties.
            val properties = JSONObject(params.parameters ?: mapOf<String, Any?>())
            val p = TrackParams.Builder()
                .setProperties(properties)
                .build()
            EchoTracker.getInstance()
                .track(params.partEvent, p)
        }
    }

    /**
     * 以PPPC SDK的形式上报
     */
    companion object Default : TlogReportStrategy {
        override fun report(params: TlogParams) {
            PCRouter.router("papersdk://internal/tlog", params.json)
        }
    }
}
