package com.dalmeto.sdk.risk

import com.dalmeto.sdk.bff.Result

/** Handles a server answer that carries a risk code: runs the check and answers its result instead. */
interface RcHandler {
    var dispatcher: RiskEventDispatcher?

    suspend fun handle(result: Result<Map<String, Any>>): Result<Map<String, Any>>

    /** The handler of a risk code, or null when the code is none of this factory's. */
    fun interface Factory {
        fun create(code: Int): RcHandler?
    }
}
