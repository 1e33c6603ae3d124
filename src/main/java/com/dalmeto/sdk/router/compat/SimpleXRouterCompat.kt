package com.dalmeto.sdk.router.compat

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.beltador.gamelib.model.bean.result.BaseResult
import com.dalmeto.sdk.core.XSdk
import com.dalmeto.sdk.core.annotation.UiRouter
import com.dalmeto.sdk.core.api.IRouter
import com.dalmeto.sdk.core.api.RouterRequest
import com.dalmeto.sdk.core.api.RouterResponse
import com.dalmeto.sdk.core.internal.RouterAttribute

/**
 * Puts the module's router, on the main thread, just ahead of the chain's first main-thread router (the
 * legacy adapter, which takes every route), so the routers before it keep their thread; a result goes
 * to the game on its url (ret, msg, the rest as data).
 */
class SimpleXRouterCompat : XRouterCompat {
    override fun attach(router: IRouter) {
        val at = XSdk.routers.indexOfFirst { it.second.uiRouter.mainThread }
        XSdk.routers.add(if (at < 0) 0 else at, router to RouterAttribute(router.javaClass.name, UiRouter(true)))
    }

    override fun callback(url: String, result: BaseResult) {
        val data = JSON.toJSON(result) as JSONObject
        val ret = data.remove("ret") as Int
        val msg = data.remove("msg") as String?
        XSdk.pushGame(RouterResponse.Builder().ret(ret).msg(msg).data(data)
            .request(RouterRequest.Builder().api(url).build()).build())
    }
}
