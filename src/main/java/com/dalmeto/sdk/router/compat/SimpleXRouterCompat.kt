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
 * Puts the module's router at the head of the chain (ahead of the legacy adapter, which takes every
 * route), on the main thread; a result goes to the game on its url (ret, msg, the rest as data).
 */
class SimpleXRouterCompat : XRouterCompat {
    override fun attach(router: IRouter) {
        XSdk.routers.add(0, router to RouterAttribute(router.javaClass.name, UiRouter(true)))
    }

    override fun callback(url: String, result: BaseResult) {
        val data = JSON.toJSON(result) as JSONObject
        val ret = data.remove("ret") as Int
        val msg = data.remove("msg") as String?
        XSdk.pushGame(RouterResponse.Builder().ret(ret).msg(msg).data(data)
            .request(RouterRequest.Builder().api(url).build()).build())
    }
}
