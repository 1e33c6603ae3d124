package com.dalmeto.sdk.core

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.dalmeto.sdk.core.api.GameCallback
import com.dalmeto.sdk.core.api.IRouter
import com.dalmeto.sdk.core.api.RouterRequest
import com.dalmeto.sdk.core.api.RouterResponse
import com.dalmeto.sdk.core.internal.InitServiceImpl
import com.dalmeto.sdk.core.internal.RouterAttribute
import com.dalmeto.sdk.core.service.InitService
import java.util.concurrent.CopyOnWriteArrayList

/** The game's way into the SDK: routes run through the router chain, answers go to the game's callback. */
object XSdk {
    private const val GAME_INIT = "papersdk://api/game/init"

    /** The router chain, in the order of the components file. */
    internal val routers = CopyOnWriteArrayList<Pair<IRouter, RouterAttribute>>()

    @JvmStatic
    @Volatile
    var gameCallback: GameCallback? = null

    /** Runs a route: every router's preAccept, then the first router that accepts it answers. */
    @JvmStatic
    fun route(api: String, json: String?) {
        val request = RouterRequest.Builder().api(api).json(json).build()
        if (api == GAME_INIT) {
            (XServiceManager.getServiceOrNull(InitService::class.java) as? InitServiceImpl)?.routerParams =
                request.params ?: emptyMap()
        }
        routers.forEach { it.first.preAccept(request) }
        accept(request, 0)
    }

    private fun accept(request: RouterRequest, from: Int) {
        for (i in from until routers.size) {
            val (router, attribute) = routers[i]
            if (attribute.uiRouter.mainThread && Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post { accept(request, i) }
                return
            }
            if (router.accept(request) { response -> respond(response) }) return
        }
        respond(RouterResponse.create(request, -9, "not support"))
    }

    private fun respond(response: RouterResponse) {
        routers.forEach { it.first.postAccept(response) }
        pushGame(response)
    }

    /** Sends a response to the game, also one that no route of the game asked for. */
    @JvmStatic
    fun pushGame(response: RouterResponse) {
        val content = LinkedHashMap<String, Any?>()
        content["ret"] = response.ret()
        content["msg"] = response.msg()
        response.data()?.let(content::putAll)
        val result = linkedMapOf("url" to response.request().api, "content" to JSON.toJSONString(content))
        gameCallback?.onResult(JSON.toJSONString(result))
    }
}
