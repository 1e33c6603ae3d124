package com.dalmeto.sdk.risk

import com.dalmeto.sdk.bff.Result
import okhttp3.Response

/** The start and the end of a risk check's handling. */
interface RiskEventDispatcher {
    fun onHandleStart(result: Result<*>, response: Response?)

    fun onHandleEnd(handleResult: Result<*>)
}
