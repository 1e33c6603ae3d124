/*
 * Connects a Discord client when a game role's data is submitted, clears it on role switch or
 * logout, and publishes rich presence built from remote config and the current game data. The
 * first request through preAccept registers the object for async init. onAsyncInit then loads the
 * Discord config map. postAccept watches successful account responses to call
 * connectAndUpdateStatus or disconnect. onStateChanged publishes presence once the client reports
 * READY. The config and the game data are shared between the router callbacks and the IO
 * coroutine, and nothing connects until the config has been loaded.
 */
package com.dalmeto.sdk.discord.xsdk

import com.google.gson.reflect.TypeToken
import com.beltador.gamelib.DALREMEX
import com.beltador.gamelib.model.bean.GameData
import com.beltador.gamelib.utils.GameUtil
import com.dalmeto.sdk.core.XServiceManager
import com.dalmeto.sdk.core.annotation.Task
import com.dalmeto.sdk.core.api.Callback
import com.dalmeto.sdk.core.api.RouterRequest
import com.dalmeto.sdk.core.api.RouterResponse
import com.dalmeto.sdk.core.impl.SimpleRouter
import com.dalmeto.sdk.core.service.InitService
import com.dalmeto.sdk.discord.Activity
import com.dalmeto.sdk.discord.Button
import com.dalmeto.sdk.discord.ClientError
import com.dalmeto.sdk.discord.ClientStatus
import com.dalmeto.sdk.discord.DiscordClient
import com.dalmeto.sdk.log.Log
import com.dalmeto.sdk.util.gson.convert
import com.dalmeto.sdk.util.gson.evaluatePath
import com.dalmeto.sdk.util.gson.splitPath
import com.dalmeto.user.api.IUserInfoService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Task(depends = ["PSDK"], name = "Discord")
object DiscordInitRouter : SimpleRouter(), InitService.AsyncInitListener, DiscordClient.OnStatusChangedListener {

    /**
     * Discord config object, null until onAsyncInit loads it; a null config stops connection and
     * leaves appid and buttons unset.
     */
    private var discord: Map<String, *>? = null

    /**
     * Written from postAccept and read from the IO coroutine and status callbacks, so it is marked
     * volatile.
     */
    @Volatile
    private var gameData: GameData? = null

    /**
     * Lazy, so the listener registers with InitService only once, on the first access from
     * preAccept.
     */
    private val once by lazy { XServiceManager.getService(InitService::class.java).onAsyncInit(this) }

    private fun Any?.logd() {
        Log.d(Log.TAG + "-DISCORD", this?.toString())
    }

    override suspend fun onAsyncInit(config: Map<String, Any?>) {
        val client = XServiceManager.getService(IUserInfoService::class.java)
            .bffClient.newBuilder().setDoid("").build().create(ClientConfig::class.java)
        // With no init data the config stays null and Discord never connects.
        val data = client.init().data ?: return
        // Reads the value at the "config.discord" path and converts it to a map; a missing path
        // leaves null.
        discord = data.evaluatePath(*splitPath("config.discord").toTypedArray())
            ?.let { it.convert(object : TypeToken<Map<String, *>>() {}.type) as Map<String, *>? }
        "discord config = $discord".logd()
    }

    override fun preAccept(request: RouterRequest) {
        super.preAccept(request)
        // Touching the lazy value performs the one-time registration.
        once
    }

    override fun postAccept(response: RouterResponse) {
        // Only successful responses are acted on.
        if (response.ret() != 0) return
        val api = response.request().api
        if (api == "papersdk://api/account/submitdata") {
            val dataType = response.request().params?.let { params ->
                params.evaluatePath(*splitPath("dataType").toTypedArray())
                    ?.let { it.convert(object : TypeToken<Int>() {}.type) as Int? }
            }
            // dataType 3 snapshots the current game data and connects, dataType 5 clears it and
            // disconnects; any other or missing value is ignored.
            if (dataType == 3) {
                gameData = GameUtil.getInstance().gameData
                DiscordClient.connectAndUpdateStatus()
            } else if (dataType == 5) {
                gameData = null
                DiscordClient.disconnect()
            }
        } else if (api == "papersdk://api/account/logout") {
            // Logout disconnects but keeps the last game data.
            DiscordClient.disconnect()
        }
    }

    /**
     * Always returns false, so this router only observes traffic through preAccept and postAccept.
     */
    override fun accept(request: RouterRequest, callback: Callback): Boolean = false

    /**
     * Each call launches on a new MainScope using the IO dispatcher.
     */
    private fun DiscordClient.connectAndUpdateStatus() = MainScope().launch(Dispatchers.IO) {
        // An already READY client skips the token refresh and only refreshes presence.
        if (status == ClientStatus.READY) {
            updateRichPresence(ClientStatus.READY)
            return@launch
        }
        discord ?: return@launch
        val enable = discord?.let { config ->
            config.evaluatePath(*splitPath("enable").toTypedArray())
                ?.let { it.convert(object : TypeToken<Boolean>() {}.type) as Boolean? }
        }
        // Missing or false "enable" both stop here; only an explicit true continues.
        if (enable != true) return@launch
        val userInfoService = XServiceManager.getService(IUserInfoService::class.java)
        val loginInfo = userInfoService.loginInfo ?: return@launch "no login".logd()
        val client = userInfoService.bffClient.create(ClientConfig::class.java)
        // A failed refresh call is logged and abandons the connection attempt.
        val result = runCatching { client.discordRefresh(loginInfo.nid, loginInfo.token) }
            .onFailure { it.toString().logd() }.getOrNull() ?: return@launch
        val access_token = result.data?.let { data ->
            data.evaluatePath(*splitPath("oauth.access_token").toTypedArray())
                ?.let { it.convert(object : TypeToken<String>() {}.type) as String? }
        } ?: return@launch
        val activity = DALREMEX.getInstance().activity
        init(activity!!)
        // Registered before connecting, so the later READY state triggers onStateChanged.
        setOnStatusChangedListener(this@DiscordInitRouter)
        // connect runs only after the token update succeeds.
        updateToken(access_token) {
            if (it.success) {
                connect()
            } else {
                it.toString().logd()
            }
        }
    }

    override fun onStateChanged(status: ClientStatus, error: ClientError) {
        "$status, $error".logd()
        if (status == ClientStatus.READY) updateRichPresence(status)
    }

    private fun updateRichPresence(status: ClientStatus) = DiscordClient.run {
        if (status != ClientStatus.READY) return@run
        val appid = discord?.let { config ->
            config.evaluatePath(*splitPath("appid").toTypedArray())
                ?.let { it.convert(object : TypeToken<String>() {}.type) as String? }
        }

        // For example, level 12 on server "S1" gives "Lv.12 | S1", and a null level gives "Lv. |
        // S1"; with no game data the state is null.
        val detailName = gameData?.run {
            "Lv.${roleLevel ?: ""} | ${serverName ?: ""}"
        }

        val activity = Activity().apply {
            name = appid
            state = detailName
            details = gameData?.roleName
            // Reset on every update, so the shown elapsed time restarts each time presence is
            // refreshed.
            startTimestamp = System.currentTimeMillis()
            largeImage = "game_icon"
            type = Activity.Type.PLAYING
            // At most two buttons are shown
            discord?.let { config ->
                config.evaluatePath(*splitPath("buttons").toTypedArray())
                    ?.let {
                        // With three configured buttons, take(2) keeps the first two; a missing
                        // label or url becomes null.
                        it.convert(object : TypeToken<Array<Map<String, String>>>() {}.type)
                                as Array<Map<String, String>>?
                    }
            }
                ?.take(2)
                ?.map { buttonConfig ->
                    Button().apply {
                        label = buttonConfig.evaluatePath(*splitPath("label").toTypedArray())
                            ?.let { value -> value.convert(object : TypeToken<String>() {}.type) as String? }
                        url = buttonConfig.evaluatePath(*splitPath("url").toTypedArray())
                            ?.let { value -> value.convert(object : TypeToken<String>() {}.type) as String? }
                    }
                }
                ?.forEach { this.addButton(it) }
        }

        // The outcome is only logged, with no retry.
        updateRichPresence(activity = activity) {
            if (!it.success) "update rich presence fail: $it".logd()
            else "update rich presence ok".logd()
        }
    }

}
