/*
 * Routes two game-service request APIs to the PGS helper and answers each through the caller's
 * callback. preAccept forces a one-time registration that runs PGS.init when the init service
 * fires its "PGS" task. accept returns true at once for a known API and does the work in a new
 * coroutine on the IO dispatcher, so responses arrive later on a background thread. Unknown APIs
 * return false and get no response. Handled requests end in a success response (code 0) or an
 * error response (code -1 with a message).
 */
package com.dalmeto.pgs

import com.google.gson.Gson
import com.dalmeto.sdk.core.annotation.Task
import com.dalmeto.sdk.core.api.Callback
import com.dalmeto.sdk.core.api.RouterRequest
import com.dalmeto.sdk.core.api.RouterResponse
import com.dalmeto.sdk.core.impl.SimpleRouter
import com.dalmeto.sdk.core.XServiceManager
import com.dalmeto.sdk.core.service.InitService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PGSRouterXSDK: SimpleRouter() {
    override fun preAccept(request: RouterRequest) {
        // Reading the lazy property runs the registration only on the first request; later reads
        // return the cached result.
        registerOnce
    }

    override fun accept(request: RouterRequest, callback: Callback): Boolean {
        return when (request.api) {
            "papersdk://api/game/achievement" -> {
                routerScope(request, callback).launch {
                    // Only validates that the payload parses
                    try {
                        // The parsed result is discarded. A malformed payload becomes an error
                        // response carrying the parser's message and is logged.
                        gson.fromJson(request.json, AchievementList::class.java)
                    } catch (t: Throwable) {
                        error(callback, request, t.message)
                        Plog.w(t)
                        return@launch
                    }

                    if (!PGS.isInitialized()) {
                        error(callback, request, "PGS no init")
                        return@launch
                    }

                    val isAuthenticated = PGS.isAuthenticated()
                    if (!isAuthenticated) {
                        error(callback, request, "PGS no login")
                        return@launch
                    }

                    val tasks = PGS.achievements(request.params)
                    // Exactly one task means its outcome decides the response; an empty list or
                    // several tasks are reported as success without being checked. For example,
                    // one failed task gives an error with its exception message, while two tasks
                    // give code 0.
                    if (tasks.size == 1) {
                        val task = tasks.first()
                        if (task.isSuccessful) {
                            success(callback, request)
                        } else {
                            error(callback, request, task.exception?.message)
                        }
                    } else {
                        success(callback, request)
                    }
                }
                // true is returned before the launched coroutine has finished.
                true
            }

            "papersdk://api/game/achievement/show" -> {
                routerScope(request, callback).launch {
                    if (!PGS.isInitialized()) {
                        error(callback, request, "PGS no init")
                        return@launch
                    }

                    PGS.showAchievements()
                    success(callback, request)
                }
                true
            }

            else -> false
        }
    }

    /**
     * Keeping the subscription in a lazy property means PGS.init is not registered again for each
     * request.
     */
    private val registerOnce by lazy {
        XServiceManager.getService(InitService::class.java).onInitSticky @Task(name = "PGS") {
            PGS.init()
        }
    }

    private fun routerScope(request: RouterRequest, callback: Callback): CoroutineScope {
        // Anything thrown and not caught inside the launched coroutine becomes an error response
        // with code -1 and a warning log.
        val handler = CoroutineExceptionHandler { _, exception ->
            error(callback, request, exception.message)
            Plog.w(exception)
        }
        // The scope is not stored, so nothing here cancels a request that is still running.
        return CoroutineScope(Dispatchers.IO + handler)
    }

    private fun success(callback: Callback, request: RouterRequest) {
        callback.onResponse(RouterResponse.create(request, 0))
    }

    /**
     * Every caller in this object leaves code at its default of -1.
     */
    private fun error(
        callback: Callback,
        request: RouterRequest,
        msg: String?,
        code: Int = -1
    ) {
        callback.onResponse(RouterResponse.create(request, code, msg))
    }

    private val gson by lazy { Gson() }
}
