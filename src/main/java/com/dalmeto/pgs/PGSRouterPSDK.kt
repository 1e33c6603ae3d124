/*
 * Handles game-service routes for Unity before normal routing. The init route calls PGS.init
 * directly. The achievement and show routes launch coroutines on Dispatchers.IO and answer through
 * sendCB2Unity with a BaseResult. Each coroutine runs its checks in order and stops at the first
 * failure, sending code -1 with a message.
 */
package com.dalmeto.pgs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.beltador.gamelib.DALREMEX
import com.beltador.gamelib.model.bean.result.BaseResult
import com.beltador.gamelib.router.interceptor.RouterInterceptor
import com.dalmeto.sdk.util.gson.convert
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PGSRouterPSDK : RouterInterceptor {

    /**
     * Created on first use, which is the first achievement route call.
     */
    private val gson: Gson by lazy { Gson() }

    override fun setInterception(origin: String?, target: String?, params: String?) {
    }

    /**
     * Returns true only for the two achievement routes, whose results arrive later by callback;
     * init and unknown routes return false.
     */
    override fun interceptBeforeRoute(route: String?, params: String?): Boolean {
        when (route) {
            "papersdk://api/game/init" -> {
                PGS.init()

                return false
            }
            "papersdk://api/game/achievement" -> {
                routerScope(route).launch {
                    // Reject params that do not parse as an achievement list
                    try {
                        // The parsed value is discarded; PGS receives the map built below instead.
                        gson.fromJson(params, AchievementList::class.java)
                    } catch (ex: Throwable) {
                        error(route, msg = ex.message)
                        Plog.w(ex)
                        return@launch
                    }
                    
                    // Initialization is checked before sign-in, so a client that is uninitialized
                    // and also signed out reports "PGS no init".
                    if (!PGS.isInitialized()) {
                        error(route, msg = "PGS no init")
                        return@launch
                    }

                    if (!PGS.isAuthenticated()) {
                        error(route, msg = "PGS no login")
                        return@launch
                    }

                    val map: Map<String, Any?>? = params.convert(object : TypeToken<Map<String, *>>(){}.type)

                    val res = PGS.achievements(map)
                    // Only a single result reports its own outcome; any other count, such as zero
                    // results or two results with one failed, sends success.
                    if (res.size == 1) {
                        val entry = res.first()
                        if (entry.isSuccessful) {
                            success(route)
                        } else {
                            error(route, msg = entry.exception?.message)
                        }
                    } else {
                        success(route)
                    }
                }

                return true
            }
            "papersdk://api/game/achievement/show" -> {
                // Unlike the achievement route, this path checks initialization but not sign-in.
                routerScope(route).launch {
                    if (!PGS.isInitialized()) {
                        error(route, msg = "PGS no init")
                        return@launch
                    }

                    PGS.showAchievements()

                    success(route)
                }

                return true
            }
            else -> {
                return false
            }
        }
    }

    override fun intercept(
        route: String?,
        routeContent: String?
    ): Boolean {
        return false
    }

    /**
     * Each call builds a fresh scope that nothing keeps or cancels; its handler turns an uncaught
     * throwable into an error callback with code -1 and logs it.
     */
    private fun routerScope(router: String?): CoroutineScope {
        return CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            error(router, msg = throwable.message)
            Plog.w(throwable)
        })
    }

    private fun success(router: String?) {
        // Code 0 with an empty message signals success.
        DALREMEX.getInstance().sendCB2Unity(router, BaseResult(0, ""))
    }

    private fun error(router: String?, code: Int = -1, msg: String?) {
        DALREMEX.getInstance().sendCB2Unity(router, BaseResult(code, msg))
    }
}
