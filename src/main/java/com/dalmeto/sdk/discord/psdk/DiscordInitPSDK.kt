/*
 * Connects the game SDK's router to a Discord client: it watches the results of selected routes
 * and, when they succeed, loads remote config, connects to Discord and publishes rich presence. A
 * lazy IO job, started by the game-init route, waits for the BFF client to have a usable base URL
 * and then stores the "config.discord" map in shared state. A submitdata result with data type 3
 * records game data, then refreshes a Discord token, initializes the client and connects. The
 * status listener then publishes presence once the client reports READY. Logout or data type 5
 * disconnects.
 */
package com.dalmeto.sdk.discord.psdk

import com.google.gson.reflect.TypeToken
import com.beltador.gamelib.DALREMEX
import com.beltador.gamelib.model.bean.GameData
import com.beltador.gamelib.router.interceptor.RouterInterceptor
import com.beltador.gamelib.utils.GameUtil
import com.dalmeto.bfflogin.api.LoginServiceManager
import com.dalmeto.bfflogin.imp.NetworkModule
import com.dalmeto.sdk.bff.BffClient
import com.dalmeto.sdk.discord.Activity
import com.dalmeto.sdk.discord.Button
import com.dalmeto.sdk.discord.ClientError
import com.dalmeto.sdk.discord.ClientStatus
import com.dalmeto.sdk.discord.DiscordClient
import com.dalmeto.sdk.discord.xsdk.ClientConfig
import com.dalmeto.sdk.log.Log
import com.dalmeto.sdk.util.gson.convert
import com.dalmeto.sdk.util.gson.evaluatePath
import com.dalmeto.sdk.util.gson.splitPath

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DiscordInitPSDK: RouterInterceptor, DiscordClient.OnStatusChangedListener {
    /**
     * LAZY start means the body runs only on the first start(). Later start() calls on an already
     * started Job do nothing, so repeated game-init routes load the config once.
     */
    val initOnce: Job = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
        logd("DiscordInitPSDK init start")
        var client: BffClient? = null
        // Wait until the BFF client exists and has a real base URL
        while (true) {
            try {
                client = NetworkModule.getBffClient()
                // A null client, a null base URL or the localhost URL all count as not yet
                // configured, so polling continues every 10 ms. Exceptions are logged and the
                // outer loop retries.
                while (client == null || client.builder.baseUrl == null || client.builder.baseUrl == "https://localhost/") {
                    delay(10)
                    client = NetworkModule.getBffClient()
                }
                break
            } catch (e: Exception) {
                logd(e.stackTraceToString())
            }
        }
        logd("client = $client")
        val config = client!!.newBuilder().setDoid("").build().create(ClientConfig::class.java)
        val response = config.init()
        // If the path is missing or conversion fails, discord stays null and
        // connectAndUpdateStatus returns early.
        discord = response.data?.at("config.discord")?.toType()
        logd("discord config = $discord")
    }
    private var discord: Map<String, *>? = null

    private fun logd(any: Any?) {
        Log.d("${Log.TAG}-DISCORD", any?.toString())
    }

    /**
     * Splits a dotted path such as "oauth.access_token" into segments and looks them up through
     * nested maps.
     */
    private fun Map<*, *>.at(path: String): Any? =
        this.evaluatePath(*splitPath(path).toTypedArray())

    /**
     * Reified T lets the TypeToken capture the full generic type, for example Map<String, *>, at
     * each call site.
     */
    private inline fun <reified T> Any.toType(): T? =
        this.convert(object : TypeToken<T>() {}.type)

    @Volatile
    private var gameData: GameData? = null

    override fun setInterception(origin: String?, target: String?, params: String?) {

    }

    /**
     * Only these three routes are inspected. The method always returns false, so routing continues
     * normally.
     */
    override fun intercept(route: String?, routeContent: String?): Boolean {
        when (route) {
            "papersdk://api/account/submitdata",
            "papersdk://api/account/logout",
            "papersdk://api/game/init" -> {
            }
            else -> return false
        }
        val ret = routeContent?.toType<Map<String, *>>()?.at("ret")?.toType<Int>()
        logd("ret = $ret, route = $route")
        // Both 0 and -101 are handled as success here. Any other code, or a missing "ret", does
        // nothing.
        if (ret == 0 || ret == -101) {
            if (route == "papersdk://api/game/init") {
                initOnce.start()
            }
            if (route == "papersdk://api/account/submitdata") {
                // The data type comes from GameUtil's current game data, not from the route
                // content.
                when(GameUtil.getInstance().gameData.dataType) {
                    3 -> {
                        gameData = GameUtil.getInstance().gameData
                        connectAndUpdateStatus(DiscordClient)
                    }
                    5 -> {
                        gameData = null
                        DiscordClient.disconnect()
                    }
                }
            } else if (route == "papersdk://api/account/logout") {
                DiscordClient.disconnect()
            }
        }
        return false
    }

    override fun interceptBeforeRoute(route: String?, params: String?): Boolean {
        return false
    }

    /**
     * Each call creates a new MainScope, but the work runs on the IO dispatcher.
     */
    private fun connectAndUpdateStatus(client: DiscordClient) = MainScope().launch(Dispatchers.IO) {
        // An already READY client skips the token refresh and only republishes presence.
        if (client.status == ClientStatus.READY) {
            return@launch updateRichPresence(ClientStatus.READY)
        }
        if (discord == null) {
            return@launch
        }
        logd(discord)
        val enable = discord?.at("enable")?.toType<Boolean>()
        if (enable != true) {
            return@launch
        }
        val userService = LoginServiceManager.getUserService()
        val loginInfo = userService?.loginInfo
        if (loginInfo == null) {
            logd("no login")
            return@launch
        }
        logd("login nid = ${loginInfo.nid}")
        val config = NetworkModule.create(ClientConfig::class.java)

        val response = config.discordRefresh(loginInfo.nid, loginInfo.token)
        // Without an access token the coroutine ends quietly, and the client is neither
        // initialized nor connected.
        val accessToken = response.data?.at("oauth.access_token")?.toType<String>() ?: return@launch
        logd("discord: access token received")
        val activity = DALREMEX.getInstance().activity!!
        client.init(activity)
        // The listener is registered before connect() so that the READY transition reaches
        // onStateChanged and then updateRichPresence.
        client.setOnStatusChangedListener(this@DiscordInitPSDK)
        client.updateToken(accessToken) { result ->
            when (result.success) {
                true -> client.connect()
                else -> logd("$result")
            }
        }
    }

    override fun onStateChanged(status: ClientStatus, error: ClientError) {
        logd("$status, $error")
        when(status) {
            ClientStatus.READY -> updateRichPresence(status)
            else -> {}
        }
    }

    /**
     * Only READY publishes presence. Any other status returns without building an Activity.
     */
    private fun updateRichPresence(status: ClientStatus) {
        when(status) {
            ClientStatus.READY -> {}
            else -> return
        }

        val activity = Activity().also {
            it.name = discord?.at("appid")?.toType<String>()
            it.startTimestamp = System.currentTimeMillis()
            it.largeImage = "game_icon"
            it.type = Activity.Type.PLAYING
            // Only the first two configured buttons are used; for example, three entries yield two
            // buttons. A null entry gives a button with null label and url.
            discord?.at("buttons")?.toType<Array<Map<String, String>?>>()?.take(2)?.map { map ->
                Button().also { button ->
                    button.label = map?.at("label")?.toType<String>()
                    button.url = map?.at("url")?.toType<String>()
                }
            }?.forEach { button ->  it.addButton(button) }
        }

        // The result is only logged; a failure is not retried.
        DiscordClient.updateRichPresence(activity) { result ->
            if (!result.success) {
                logd("update rich presence fail: $result")
            } else {
                logd("update rich presence ok")
            }
        }
    }
}
