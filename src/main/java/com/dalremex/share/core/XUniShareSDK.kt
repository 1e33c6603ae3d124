/*
 * Coordinates in-app sharing. It resolves a share's numeric type to a platform, hands the data to
 * that platform's sharer on a background thread, and reports the result through the router on
 * either the panel route or the plain share route. mShareData holds the pending share;
 * shareCallback sends one result and then clears it, so later callbacks for that share are
 * dropped. Platform success and failure callbacks first log a tracking event, then run the
 * caller's callback, then report. showSharePanel initialises once and opens the panel dialog only
 * for scene codes that have media-control data.
 */
package com.dalremex.share.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.beltador.eki_library.log.Log
import com.beltador.eki_library.log.PGLog
import com.beltador.gamelib.DALREMEX
import com.beltador.gamelib.echotracker.DataTracker
import com.beltador.gamelib.model.bean.result.BaseResult
import com.beltador.gamelib.model.bean.result.ShareResult
import com.dalremex.share.core.base.ShareTypeParams
import com.dalremex.share.core.data.ShareDataSource
import com.dalremex.share.core.inter.IPluginShareCallBack
import com.dalremex.share.core.model.MediaControlData
import com.dalremex.share.core.model.SharePanelData
import com.dalremex.share.core.model.XShareData
import com.dalremex.share.core.service.ShareAdapter
import com.dalremex.share.core.ui.SharePanelDialog
import com.dalremex.share.core.util.ShareTypeUtils
import com.dalmeto.compat.tlog.TLogCompat
import com.dalmeto.compat.tlog.TLogConfig
import com.dalmeto.sdk.router.compat.SimpleXRouterCompat
import com.dalmeto.sdk.router.compat.XRouterCompat
import com.dalmeto.sdk.util.topActivity
import java.util.HashMap

object XUniShareSDK : IPluginShareCallBack {

    /**
     * 标志是否是从分享panel发起的分享
     */
    private var isFromPanel = false

    /**
     * 标志是否已经初始化SDK
     */
    private var isInited = false

    /**
     * 标志是否已经绑定了XSDK的router
     */
    private var isXSDKAttached = false

    /**
     * 分享数据
     */
    var mShareData: XShareData? = null

    /**
     * SDK Router
     */
    private val routerCompat: XRouterCompat = SimpleXRouterCompat()


    /**
     * Stored by share and read in this object only by sendSharePanelLog for the tracking event's
     * extra JSON.
     */
    internal var mediaControlData: MediaControlData? = null
    /**
     * Scene code of the current share; sendSharePanelLog uses it as the tracking page name and
     * falls back to an empty string.
     */
    private var sceneCode: String? = ""

    /**
     * 场景分享标记
     */
    internal var isSharingWithScene = false
    /**
     * Caller callback for the current share; it runs once on success or failure and is then
     * cleared.
     */
    internal var callback: (() -> Unit?)? = null

    /**
     * 场景分享 api
     * @param shareData： 分享数据
     * @param isFromPanel：标识是否来源于分享panel
     */
    fun share(shareData: XShareData, isFromPanel: Boolean = false, mediaControlData: MediaControlData? = null,sceneCode: String? = "",
              callback: (() -> Unit?)? = null) {

        // Only one share is tracked at a time: each call replaces the previous share's data,
        // scene, panel flag and callback.
        isSharingWithScene = true
        mShareData = shareData
        this.isFromPanel = isFromPanel
        this.mediaControlData = mediaControlData
        this.sceneCode = sceneCode
        this.callback = callback

        shareOnPlatform(shareData)
    }

    /**
     * 分享入口
     */
    fun showSharePanel(sharePanelData: SharePanelData?) {

        if (!isInited) {
            initSDK()
        }

        // Missing panel data or a missing scene code becomes the empty string, and that string is
        // still looked up.
        var sceneCode = sharePanelData?.sceneCode ?: ""
        // With no top activity, nothing is shown and no result is sent.
        topActivity?.let { activity ->
            val mediaControlData = sceneCode?.let { ShareDataSource.getMediaControlData(it) }
            // An unsupported scene reports ret -9 on the panel route instead of showing the
            // dialog.
            if (mediaControlData == null) {
                routerCompat.callback("papersdk://api/share/panel", BaseResult().apply {
                    ret = -9
                    msg = "sceneCode not support in SDK_Share_Panel configuration"
                })
            } else {
                SharePanelDialog(activity, sharePanelData).show()
            }
        }
    }

    /**
     * 初始化SDK
     */
    fun initSDK() {
        Log.d("Share", "XUniShareSDK initSDK")
        // 注册activity生命周期监听
        DALREMEX.getInstance().application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })

        // showSharePanel checks this flag, so it initialises at most once; a direct call to
        // initSDK skips that check.
        isInited = true
    }

    /**
     * 注册sdk router
     */
    fun attachXSDKRouter() {
        // Guarded so the ShareAdapter is attached to the router only once.
        if (!isXSDKAttached) {
            routerCompat.attach(ShareAdapter())
            isXSDKAttached = true
        }
    }

    /**
     * 分享面板取消发送结果
     */
    fun sendCancelCallback(fromPanel: Boolean) {
        // 返回结果给sdk
        val sr = ShareResult()
        // -2 marks a user cancel; the route follows fromPanel rather than the stored isFromPanel
        // flag.
        sr.ret = -2
        sr.msg = "canceled by user in share panel"

        if (fromPanel) {
            routerCompat.callback("papersdk://api/share/panel", sr)

        } else {
            routerCompat.callback("papersdk://api/share", sr)
        }
    }

    /**
     * Returns true for types 11, 12, 17, 24 to 26, 29 and 31, which getType maps to Facebook,
     * Twitter, TikTok and TAPTAP.
     */
    private fun isPlatformCallback(type: Int): Boolean {
        return type == 25
                || type == 24
                || type == 26
                || type == 11
                || type == 12
                || type == 17
                || type == 31
                || type == 29
    }

    /**
     * 调用本地分享
     */
    private fun shareOnPlatform(shareData: XShareData) {
        // Type resolution and the platform share run on a new thread, so shareCallback may be
        // reached off the main thread.
        Thread{
            val type = getType(shareData)
            // A null type, or a platform with no registered sharer, reports -9 "not support"; for
            // example, type 34 matches no branch in getType.
            val share = UniShareSDK.shareMap[type]
            if (share != null) {
                mShareData = shareData
                share.share(shareData)
            } else {
                shareCallback(-9, "not support")
            }
        }.start()
    }

    fun shareCallback(ret: Int, msg: String) {
        PGLog.d(
                String.format(
                        "shareCallback ret:%s msg:%s",
                        ret,
                        msg
                )
        )

        // No pending share means a result was already sent or no share was started, so this result
        // is dropped.
        if (mShareData == null) {
            return
        }

        // 返回结果给sdk
        val sr = ShareResult()
        sr.ret = ret
        sr.msg = msg
        // shareId and type fall back to -1 when absent.
        sr.shareId = mShareData?.shareId ?: -1
        sr.type = mShareData?.type ?: -1


        // The route follows how the last share was started, so panel shares answer on the panel
        // route.
        if (isFromPanel) {
            routerCompat.callback("papersdk://api/share/panel", sr)
        } else {
            routerCompat.callback("papersdk://api/share", sr)
        }
        // Clearing here makes each share report at most once.
        mShareData = null
    }

    private fun getType(shareData: XShareData): ShareTypeParams? {
        PGLog.d(
                String.format(
                        "ShareTypeParams type: %s webShare: %s",
                        shareData.type,
                        shareData.isWebShare()
                )
        )
        mShareData = shareData
        var type: ShareTypeParams? = null
        // Groups raw type codes by platform; for example, 12 resolves to Facebook and 25 to
        // Twitter, while unlisted codes leave type null.
        when (shareData.type) {
            0, 1, 2, 3, 4, 5, 22 -> type =
                    ShareTypeParams.WX
            6, 7, 23 -> type =
                    ShareTypeParams.WB
            8, 9, 10, 20, 21, 32 -> type =
                    ShareTypeParams.QQ
            11, 12, 17 -> type =
                    ShareTypeParams.Facebook
            13, 14, 15, 16, 18, 19, 33 -> type =
                    ShareTypeParams.Social
            24, 25, 26 -> type =
                    ShareTypeParams.Twitter
            27 -> type = ShareTypeParams.XHS
            28 -> type = ShareTypeParams.Douyin
            29 -> type = ShareTypeParams.TIKTOK
            30 -> type = ShareTypeParams.BiliBili
            31 -> type = ShareTypeParams.TAPTAP
            else -> {
            }
        }
        return type
    }

    override fun onInitSuccess() {

    }

    override fun onInitFailed(code: Int, msg: String?) {

    }

    /**
     * Order matters: the tracking log reads mShareData's type before shareCallback clears it. The
     * platform code is not passed on, so success always reports ret 0.
     */
    override fun onShareSuccess(code: Int, msg: String?) {
        isSharingWithScene = false
        sendSharePanelLog(1)
        callback?.invoke()
        callback = null
        shareCallback(0, msg!!)
    }

    override fun onShareFailed(code: Int, msg: String?) {
        isSharingWithScene = false
        // Failure logs result 0 and passes the platform's code on as ret.
        sendSharePanelLog(0)
        callback?.invoke()
        callback = null
        shareCallback(code, msg!!)
    }

    internal fun sendSharePanelLog(result:Int) {
        val eventDataObj = JsonObject()
        // When media-control data is missing, these properties are added as null.
        eventDataObj.addProperty("entry_strategy_id",mediaControlData?.entry_strategy_id)
        eventDataObj.addProperty("entry_code",mediaControlData?.entry_code)
        eventDataObj.addProperty("a_code",mediaControlData?.aCode)
        eventDataObj.addProperty("direct_url","")

        // HTML escaping is off, so characters such as < or = in the values are written as they
        // are.
        val gson = GsonBuilder()
            .disableHtmlEscaping()
            .create()
        val eventData = gson.toJson(eventDataObj)

        val trackInfo: MutableMap<String, Any> = HashMap()
        trackInfo["modelname"] = "social_media"
        trackInfo["pagename"] = sceneCode ?: ""
        trackInfo["actiontype"] = "click"
        // The channel name is looked up by share type; an unknown or absent type gives an empty
        // string.
        trackInfo["elementname"] = ShareTypeUtils.TYPE_TO_CHANNEL_MAP[mShareData?.type] ?: ""
        trackInfo["timeOnpages"] = 0
        trackInfo["eventresult"] = result
        trackInfo["extra"] = eventData

        DataTracker.track("ClientUIEvent", trackInfo)
    }

    /**
     * Passes a router event to TLog as an SDKRouterEvent, cached under the SDK-router log type.
     */
    override fun onReport(type: Int, name: String?, routerName: String?, result: String?, extra: String?, content: String?) {
        TLogCompat.newBuilder("SDKRouterEvent")
            .setParameter("eventValue3", type)
            .setParameter("eventValue7", name)
            .setParameter("routerName", routerName)
            .setParameter("eventResult", result)
            .setParameter("extra", extra)
            .setParameter("eventValue9", content)
            .cache(true)
            .setCacheType(TLogConfig.TLogType_SdkRouterEvent)
            .create()
            .reportTLog()
    }

}
