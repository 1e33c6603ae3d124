/*
 * Hooks the SDK router for the age policy: before routing, preinit and ageRange calls are handed
 * to AmericanAgePolicy, and when youth login content arrives while UsaAgeSignal.pendingAgeSignal
 * is set, the login is turned into a logout. Nothing in intercept acts until that pending signal
 * has been stored.
 */
package com.dalmeto.usaage.pigeon

import com.google.gson.reflect.TypeToken
import com.beltador.gamelib.PCRouter
import com.beltador.gamelib.DALREMEX
import com.beltador.gamelib.model.bean.result.BaseResult
import com.beltador.gamelib.model.bean.result.CallBackEntity
import com.beltador.gamelib.router.interceptor.RouterInterceptor
import com.dalmeto.bfflogin.api.bean.LoginResult
import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.util.gson.convert
import com.dalmeto.sdk.util.gson.json
import com.dalmeto.tlog.kit.event.CustomEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UsaAgePolicyRouter : RouterInterceptor {

    override fun setInterception(
        origin: String?,
        target: String?,
        params: String?
    ) {
    }

    override fun intercept(
        route: String?,
        routeContent: String?
    ): Boolean {
        val pendingAgeSignal = UsaAgeSignal.pendingAgeSignal

        if (pendingAgeSignal == null) {
            return false
        }

        // Only the youth login route is handled; all other routes, and any call made with no
        // pending signal, return false.
        if (route == "papersdk://api/account/youth/login") {
            val type = object :
                TypeToken<LoginResult>() {}.type
            val ret = routeContent.convert<LoginResult?>(
                type
            )
            // Without an nid the login is not treated as blocked and passes through.
            if (ret?.nid == null) {
                return false
            }
            val cbe = CallBackEntity()
            cbe.url = route
            cbe.content = (
                BaseResult(
                    -22,
                    "AgeSignal Intercept"
                )
            ).json
            // Records the login as an error event carrying the pending signal's age bounds and an
            // age-ban flag.
            CustomEvent.login(
                Result.result(
                    0,
                    data = ret
                ), ret.accountType
            ) {
                EventStatus = CustomEvent.STATUS_ERROR
                StoreAgeLower = pendingAgeSignal.ageLower
                StoreAgeUpper = pendingAgeSignal.ageUpper
                IsAgeBan = 1
            }
            PCRouter.router(
                "papersdk://api/account/logout",
                null
            )
            // The callback to Unity carries code -22 and is sent half a second later on a
            // main-thread scope, after the logout route has been called.
            MainScope().launch {
                delay(500)
                Ulog.info("UsaAgePolicyRouter intercept $route, return ${cbe.json}")
                DALREMEX.getInstance().sendCB2Unity(cbe.json)
            }
            return true
        }
        return false
    }

    override fun interceptBeforeRoute(
        route: String?,
        params: String?
    ): Boolean {
        // Both policy routes decode params into a string-keyed map, pass it to AmericanAgePolicy
        // and return true; any other route returns false.
        if (route == "papersdk://api/game/preinit") {
            val type =
                object : TypeToken<MutableMap<*, *>>() {}.type
            val param = params.convert<MutableMap<String, Any?>>(type)
            AmericanAgePolicy.init(route, param)
            return true
        } else if (route == "papersdk://api/account/ageRange") {
            val type =
                object : TypeToken<MutableMap<*, *>>() {}.type
            val param = params.convert<MutableMap<String, Any?>>(type)
            AmericanAgePolicy.check(route, param)
            return true
        }
        return false
    }
}
