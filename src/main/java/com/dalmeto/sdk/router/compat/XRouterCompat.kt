package com.dalmeto.sdk.router.compat

import com.beltador.gamelib.model.bean.result.BaseResult
import com.dalmeto.sdk.core.api.IRouter

/** A module's way into the SDK's route chain: its router, and its results to the game. */
interface XRouterCompat {
    fun attach(router: IRouter)

    fun callback(url: String, result: BaseResult)
}
