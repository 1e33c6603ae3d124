/*
 * Builds and sends one custom tracking event per call, recording registration, login, quick login,
 * bind and bind-cancel results. Every companion entry point ends in report(block). That method
 * picks JSON or CSV from the configured app ID, creates a fresh CustomEvent and lets the caller's
 * block fill its properties. It then calls sendLog, which turns those properties into parameters
 * by reflection. The result-based helpers translate a Result into EventStatus, EventType,
 * EventValue, code, extra and VopenID, and properties marked @JsonParameter reach the report only
 * in the JSON format.
 */
package com.dalmeto.tlog.kit.event

import com.beltador.gamelib.utils.ResUtils
import com.dalmeto.android.echotracker.util.SystemUtils
import com.dalmeto.bfflogin.api.bean.BaseResult
import com.dalmeto.bfflogin.api.bean.LoginResult
import com.dalmeto.bfflogin.util.toResult
import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.risk.ErrorCode
import com.dalmeto.sdk.util.application
import com.dalmeto.sdk.util.gson.json
import com.dalmeto.tlog.kit.TlogApp
import com.dalmeto.tlog.kit.TlogFormat
import com.dalmeto.tlog.kit.TlogReportStrategy
import com.dalmeto.tlog.kit.annotation.JsonParameter
import com.dalmeto.tlog.kit.annotation.MapTo

/**
 * 自定义事件
 */
class CustomEvent : TLogEvent() {

    /**
     * The helpers fill this from the STATUS_ constants, e.g. STATUS_REG (1) for a new user's
     * successful login.
     */
    var EventStatus: Int? = null

    /**
     * The helpers store the caller's account type here, or the bind type for bind and bind-cancel.
     */
    var EventType: Int? = null

    var EventValue: Int? = null

    /**
     * Filled from the custom argument of report(eventStatus, ...) and sent into the parameters as
     * it is.
     */
    var CustomData: Any? = null

    var VopenID: String? = null

    /**
     * Reported under the key eventValue6 instead of its own name; the helpers put the result code
     * here.
     */
    @MapTo("eventValue6")
    var code: Int? = null

    /**
     * Reported under eventValue7; the helpers put the result's json form here on failure,
     * otherwise its info.
     */
    @MapTo("eventValue7")
    var extra: Any? = null

    @JsonParameter
    var DtEventTime: String? = SystemUtils.currentTime()

    /**
     * 是否满足年龄审核标准
     * 0:不通过
     * 1:通过
     */
    @JsonParameter
    var IsAgeBan: Int? = null

    /**
     * 屏幕高度
     */
    @JsonParameter
    var ScreenHeight: Int? = SystemUtils.Display.height()

    /**
     * 商店隐私政策的最低适用年龄
     */
    @JsonParameter
    var StoreAgeLower: Int? = null

    /**
     * 商店隐私政策的最高适用年龄
     */
    @JsonParameter
    var StoreAgeUpper: Int? = null


    @Transient
    override val reportStrategy: TlogReportStrategy.Default = TlogReportStrategy.Default

    companion object {
        /**
         * json格式上报的应用ID, 自动切换至 json
         */
        private val json_appIds = arrayOf(1067, 1104)

        /**
         * @param eventStatus 事件状态。可取值：1: SDK内部游戏注册,2: SDK内部游戏登录,3: SDK内部对局,4: 商业级绑定,99: 主动取消绑定
         * @param eventType 事件类型
         * @param eventValue 事件类型值。EventStatus==1或2 时，EventValue=1 (纸飞机)、2 (FB)、3 （Google）、4 （常规注册）
         * @param code 特定错误码
         * @param extra 特定事件数据
         * @param custom 自定义数据。不定义格式
         */
        fun report(
            eventStatus: Int,
            eventType: Int,
            eventValue: Int,
            code: Int? = null,
            extra: Any? = null,
            custom: Any? = null
        ) {
            // A null code, extra or custom simply leaves that property null in the report.
            report {
                EventStatus = eventStatus
                EventType = eventType
                EventValue = eventValue
                this.code = code
                this.extra = extra
                CustomData = custom
            }
        }

        @JvmStatic
        fun report(block: (CustomEvent.() -> Unit)) {
            // The app ID is read from resources on every call, so the format follows the current
            // configuration; e.g. 1104 gives JSON and any ID not in json_appIds gives CSV.
            val appId: Int = ResUtils.getIntConfig(application, "U8_APPID")
            val format =
                if (json_appIds.contains(appId)) TlogFormat.JSON else TlogFormat.CSV
            val event =
                CustomEvent()
            // The block runs on the fresh event before sending, so values it sets replace the
            // defaults of DtEventTime and ScreenHeight.
            block.invoke(event)
            // Every custom event shares this event name and the QOS app; only the format varies.
            event.sendLog("SDKRouterEventCustom", format, TlogApp.QOS)
        }

        @JvmStatic
        @JvmOverloads
        fun login(result: Result<LoginResult>, accountType: Int, block: (CustomEvent.() -> Unit)? = null) {
            // A cancelled check is not reported at all.
            if (result.code == ErrorCode.CHECK_CANCEL.value) {
                return
            }
            report {
                // 成功时新用户记为注册，否则记为登录
                EventStatus = if (result.success) {
                    // A successful result with isNew == 1 is reported as registration (1), any
                    // other success as login (2), and any failure as -1; null data counts as not
                    // new.
                    if (result.data?.isNew == 1) STATUS_REG else STATUS_LOGIN
                } else {
                    STATUS_ERROR
                }
                EventType = accountType
                // Account types 1 and 2 map to value 1 and every other type to 4; e.g. accountType
                // 3 gives 4.
                EventValue = when (accountType) {
                    1, 2 -> 1
                    else -> 4
                }
                code = result.code
                // A failed result is sent in full, in its json form; a successful one sends only
                // its info.
                extra = if (result.error) result.json else result.info
                VopenID = result.data?.nid
                // Runs last, so the caller can override any value set above.
                block?.invoke(this)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun login(result: BaseResult<LoginResult>, accountType: Int, block: (CustomEvent.() -> Unit)? = null) {
            // Only data, code, request ID and info are carried over into the Result before
            // delegating.
            val res = Result<LoginResult>().apply {
                data = result.data
                code = result.code
                id = result.requestId
                info = result.info
            }
            login(res, accountType, block)
        }

        @JvmStatic
        @JvmOverloads
        fun register(result: Result<LoginResult>, accountType: Int, block: (CustomEvent.() -> Unit)? = null) {
            // riskControl is inline, so this return leaves register itself and nothing is reported
            // for the check-cancel code; a null code goes on to be reported.
            result.code.riskControl {
                return
            }
            report {
                // Always reported as registration, even for a failed result; a failure shows only
                // in code and extra.
                EventStatus = STATUS_REG
                EventType = accountType
                EventValue = when (accountType) {
                    1, 2 -> 1
                    else -> 4
                }
                code = result.code
                extra = if (result.error) result.json else result.info
                VopenID = result.data?.nid
                block?.invoke(this)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun register(result: BaseResult<LoginResult>, accountType: Int, block: (CustomEvent.() -> Unit)? = null) {
            // Unlike the BaseResult login overload, this converts with toResult().
            register(result.toResult(), accountType, block)
        }

        @JvmStatic
        @JvmOverloads
        fun fastLogin(accountType: Int, result: Result<LoginResult>, block: (CustomEvent.() -> Unit)? = null) {
            // No cancel check here, and EventValue is never set, so it is reported as null unless
            // the block sets it.
            report {
                EventStatus = if (result.success) STATUS_LOGIN else STATUS_ERROR
                EventType = accountType
                code = result.code
                extra = if (result.error) result.json else result.info
                VopenID = result.data?.nid
                block?.invoke(this)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun bind(result: Result<LoginResult>, bindType:Int?, block: (CustomEvent.() -> Unit)? = null) {
            // Failed binds are not reported, so extra always holds info rather than the json form.
            if (result.error) {
                return
            }
            report {
                EventStatus = STATUS_BIND
                EventType = bindType
                code = result.code
                extra = result.info
                VopenID = result.data?.nid
                block?.invoke(this)
            }
        }

        @JvmStatic
        fun bindCancel(result: Result<LoginResult>, bindType: Int? = null, block: (CustomEvent.() -> Unit)? = null) {
            if (result.error) {
                return
            }
            report {
                EventStatus = STATUS_BIND_CANCEL
                EventType = bindType
                code = result.code
                extra = result.info
                VopenID = result.data?.nid
                block?.invoke(this)
            }
        }

        /**
         * Written to EventStatus; STATUS_ERROR marks failed login and fast login.
         */
        const val STATUS_ERROR = -1
        const val STATUS_REG = 1
        const val STATUS_LOGIN = 2
        const val STATUS_DEEP = 3
        const val STATUS_BIND = 4
        const val STATUS_BIND_CANCEL = 99
    }

}
