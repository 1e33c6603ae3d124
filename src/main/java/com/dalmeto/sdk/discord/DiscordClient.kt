/*
 * Exposes the native client through a single object: init, token update, connect, disconnect and
 * rich presence updates each delegate to external functions. After a token update, a main-thread
 * Handler runs native_callbacks once per second until disconnect clears it. Status changes come
 * back from native code through onStatusChanged, which forwards them to the registered listener.
 */
package com.dalmeto.sdk.discord

import android.os.Handler
import android.os.Looper
import com.discord.socialsdk.DiscordSocialSdkInit
import com.dalmeto.sdk.util.function.Runnable1

object DiscordClient {
    @Volatile private var onStatusChangedListener: OnStatusChangedListener? = null
    private val handler = Handler(Looper.getMainLooper())

    val status: ClientStatus
        get() = ClientStatus.fromCode(native_status())

    @JvmStatic
    fun init(activity: android.app.Activity) {
        // The engine activity is set before native_init runs.
        DiscordSocialSdkInit.setEngineActivity(activity)
        native_init()
    }

    @JvmStatic
    fun updateToken(token: String, callback:Runnable1<ClientResult>) {
        native_updateToken(1, token, callback)
        // Starts the self-rescheduling callback pump on the main thread.
        handler.post(::discordCallback)
    }

    private external fun native_updateToken(type: Int, token: String, callback:Runnable1<ClientResult>? = null)

    @Suppress("FunctionName")
    @JvmStatic
    fun connect() {
        native_connect()
    }

    @Suppress("FunctionName")
    @JvmStatic
    fun disconnect() {
        native_disconnect()
        // Passing null removes every pending post on this handler, which stops the callback pump.
        handler.removeCallbacksAndMessages(null)
    }

    @JvmStatic
    fun updateRichPresence(activity: com.dalmeto.sdk.discord.Activity, callback: Runnable1<ClientResult>) {
        native_update_rich_presence(activity.handle, callback)
    }

    private external fun native_update_rich_presence(activityPtr: Long, callback:Runnable1<ClientResult>)

    private external fun native_status(): Int
    private external fun native_callbacks()
    private external fun native_init()
    private external fun native_connect()
    private external fun native_disconnect()

    @JvmStatic
    fun setOnStatusChangedListener(onStatusChangedListener: OnStatusChangedListener) {
        this.onStatusChangedListener = onStatusChangedListener
    }

    // Invoked from native code when the connection status changes
    @JvmStatic
    private fun onStatusChanged(status: Int, error: Int, errorDetail: Int) {
        // Status and error codes are mapped through fromCode, so unknown codes arrive as UNKNOWN.
        onStatusChangedListener?.onStateChanged(ClientStatus.fromCode(status), ClientError.fromCode(error))
    }

    interface OnStatusChangedListener {
        fun onStateChanged(status: ClientStatus, error: ClientError)
    }

    // Pumps the native callback queue once per second on the main thread
    private fun discordCallback() {
        // The next tick is scheduled before native_callbacks runs, so an exception from it does
        // not stop the loop.
        handler.postDelayed(::discordCallback, 1000)
        native_callbacks()
    }

    init {
        // Loads the native library the first time the object is initialized, before any external
        // call.
        System.loadLibrary("pppc_discord")
    }
}
