/*
 * Shows the first login page: a fixed Google button plus up to four configurable third-party
 * icons, each leading through a privacy-consent check, the platform sign-in and a server-side
 * login. setArray picks which account types fill the icon slots. show() then reports the offered
 * types, clears the consent check, lays out the slots and tags the one matching the last recorded
 * login type. The nested IThirdLoginImpl carries the login path: consent from the dialog's shared
 * agreement processor, then GFApi.login, then the user service with the returned user id and
 * token. Failures and the close button report to Unity on the youth login route, while a sign-in
 * cancel only toasts and leaves the page open.
 */
package com.beltador.login

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.beltador.compat.login.LoginCompat
import com.beltador.eki_library.log.PGLog
import com.beltador.gamelib.DALREMEX
import com.beltador.gamelib.model.bean.LoginEntity
import com.beltador.gamelib.model.bean.result.BaseResult
import com.beltador.login.config.UiConfig
import com.beltador.login.subscription.SubscriptionPref
import com.beltador.login.tlog.LoginStatistics
import com.beltador.login.tlog.LoginType
import com.beltador.login.tlog.PageInfo
import com.beltador.oversea.GFApi
import com.beltador.oversea.ILoginListener
import com.dalmeto.bfflogin.api.LoginServiceManager
import com.dalmeto.login.common.LoginBridge
import com.dalmeto.sdk.util.toast
import com.dalmeto.tlog.kit.event.CustomEvent

@PageInfo(name = "first_loginpage")
class GlobalLoginDialog(context: Context) : BaseDialog(context) {
    /**
     * Account types for the icon slots, in slot order. show() walks only its indices, so this
     * three-entry default leaves the fourth slot as the layout has it. setArray may replace it
     * with a four-entry array where 0 marks an empty slot.
     */
    private var array = intArrayOf(2,5,7)

    private val mLogin = IThirdLogin.ofBaseDialog(this)

    /**
     * Wraps a BaseDialog so the login steps reuse its loading indicator, dismissal, page name and
     * agreement processor. The consent read here is the same state the dialog resets in show().
     */
    class IThirdLoginImpl(private val dialog: BaseDialog, override val context: Context = dialog.context ) : IThirdLogin {
        private val protocolProcess = dialog.mAgreementProcessor
        override var isProtocolAgree: Boolean
            get() = protocolProcess.isProtocolsChecked()
            set(value) {
                protocolProcess.setProtocolsChecked(value)
            }
        // Private alias of isProtocolAgree, so reads and writes go straight to the agreement
        // processor's checked state rather than to a field.
        private var mIsAgree: Boolean
            get() = isProtocolAgree
            set(value) {
                isProtocolAgree = value
            }
        internal val pageName = dialog.pageName

        override fun showLoading() {
            dialog.showLoading()
        }

        override fun dismissLoading() {
            dialog.dismissLoading()
        }

        override fun dismiss() {
            dialog.dismiss()
        }

        override fun doLogin(loginType: Int) {
            thirdPartyAuth(loginType)
        }

        private fun <T : View> findViewById(id: Int): T {
            return dialog.findViewById(id)
        }

        // The click is reported first, tagged with forgot_check_policy when consent is missing.
        // Login then runs right away, or only after the user agrees in the confirm dialog. A type
        // named paper keeps that name as the button name, while any other name X becomes X_login.
        // Denying consent reports the choice but starts no login.
        private fun thirdPartyAuth(loginType: Int) {
            val type = LoginType.of(loginType)
            val btnName = if (type.name != "paper") "${type.name}_login" else type.name
            if (mIsAgree) {
                LoginStatistics.reportClick(pageName, btnName)
            } else {
                LoginStatistics.reportClick(pageName, btnName, "extra", LoginStatistics.jsonString("reason", "forgot_check_policy"))
            }
            if (!mIsAgree) {
                LoginPrivacyConfirmDialog(context).apply {
                    setOnPrivacyAgreeCallback {
                        this.dismiss()
                        // Setting consent before login keeps the checkbox in step, so a later tap
                        // in the same showing skips the confirm dialog.
                        mIsAgree = true
                        login(loginType, btnName)
                        LoginStatistics.reportClick(this@IThirdLoginImpl.pageName, "check_agree", "extra", LoginStatistics.jsonString("agree_type", "1"))
                    }
                    setOnPrivacyDenyCallback {
                        LoginStatistics.reportClick(this@IThirdLoginImpl.pageName, "check_agree", "extra", LoginStatistics.jsonString("agree_type", "0"))
                    }
                }.show()
            } else {
                login(loginType, btnName)
            }
        }

        // Shows loading, then hands the platform sign-in to GFApi with the current activity. On
        // success, loading stays visible while thirdPartyLoginAuth continues.
        private fun login(loginType: Int, btnName: String) {
            showLoading()
            GFApi.login(DALREMEX.getInstance().activity, loginType, object : ILoginListener {
                override fun onLoginSuccess(json: String) {
                    PGLog.d("auth success = $json")
                    // The raw result JSON is kept in extra and its userId and token fields are
                    // copied out; the server call receives all three.
                    val jo = JSON.parseObject(json)
                    val bean = LoginEntity()
                    bean.extra = json
                    bean.userId = jo.getString("userId")
                    bean.token = jo.getString("token")
                    bean.accountType = loginType

                    thirdPartyLoginAuth(bean)
                }

                override fun onLoginCancel() {
                    PGLog.d("auth cancel")
                    // A cancel hides loading but keeps this dialog open so another login option
                    // can be picked.
                    dismissLoading()
                    context.toast(R.string.pc_global_login_cancel)
                    LoginStatistics.reportClick(pageName, btnName, "extra", LoginStatistics.jsonString("reason", "cancel"))
                }

                override fun onLoginFailed(errorMsg: String) {
                    PGLog.d("auth failed = $errorMsg")
                    dismissLoading()
                    // A failure closes the dialog and reports -1 with the error message to Unity,
                    // also using the message as the statistics reason.
                    dismiss()
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", BaseResult(-1, errorMsg))
                    LoginStatistics.reportClick(pageName, btnName, "extra", LoginStatistics.jsonString("reason", errorMsg))
                }

                override fun onLoginStateChanged(name: String) {
                }
            })
        }

        // A nonzero ret short-circuits by sending the whole entity as JSON to Unity. Otherwise the
        // user service is called with the raw auth data, the region and the device push value. Its
        // callback closes loading and the dialog whatever the outcome and logs the login event in
        // each case.
        internal fun thirdPartyLoginAuth(bean: LoginEntity) {
            if (bean.ret != 0) {
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", JSON.toJSONString(bean))
                return
            }
            LoginServiceManager.getUserService().thirdLogin4Subscribe(bean.extra, bean.userId, bean.token, bean.accountType, DALREMEX.getInstance().assembledRegion, LoginBridge.getDevicePush()) {
                dismissLoading()
                dismiss()
                // Success needs both code 0 and non-null data; code 0 with null data goes to the
                // Unity error branch.
                if (it.code == 0 && it.data != null) {
                    // The result's accountType is overwritten with the requested type before
                    // loginFinish sees it.
                    it.data?.let { result ->
                        result.accountType = bean.accountType
                        LoginHelper.loginFinish(context, result)//登陆结束
                        // The nid is dropped from SubscriptionPref when the result asks for a
                        // subscription reminder, and added when it does not.
                        if (result.isSubscribeRemind) {
                            SubscriptionPref.remove(result.nid)
                        } else {
                            SubscriptionPref.add(result.nid)
                        }
                    }
                } else {
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", BaseResult(it.code, it.info))
                }
                CustomEvent.login(it, bean.accountType)
            }
        }
    }

    /**
     * Close sends code -2 with cancel to Unity before dismissing. The Google button always starts
     * login with type 6, the value show() lists first and checks for its last-login tag.
     */
    override fun initView() {
        super.initView()
        setContentView(R.layout.pc_global_login)
        findViewById<View>(ResourceHelper.getId((mContext), "close_cons")).setOnClickListener {
            DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", BaseResult(-2, "cancel"))
            // 登录页-关闭
            LoginStatistics.reportClick(pageName,"close")
            toast("pc_global_login_cancel")
            dismiss()
        }
        findViewById<View>(ResourceHelper.getId((mContext), "google_login")).setOnClickListener {
            mLogin.doLogin(6)
        }

    }

    /**
     * Type 0 marks an empty slot and returns before anything is made visible. Otherwise the icon
     * shows, and its tag shows only when the type equals lastType. Types 5, 7 and 11 go through
     * mLogin, and type 2 opens GlobalPaperDialog. Any other type leaves the icon visible with no
     * image or click handler.
     */
    private fun setIcon(iv: ImageView, tv: TextView, accountType: Int, lastType: Int) {
        if (accountType == 0) return
        iv.visibility = View.VISIBLE
        tv.visibility = if (accountType == lastType) View.VISIBLE else View.GONE
        when (accountType) {
            2 -> {
                iv.setImageDrawable(UiConfig.emailIcon)
                iv.setOnClickListener {
                    // 登录页-邮箱登录
                    if (mAgreementProcessor.isProtocolsChecked()) {
                        LoginStatistics.reportClick(pageName,"paper")
                    } else {
                        LoginStatistics.reportClick(pageName,"paper", "extra", LoginStatistics.jsonString("reason", "forgot_check_policy"))
                    }
                    // email登录方式实现
                    if (!mAgreementProcessor.isProtocolsChecked()) {
                        LoginPrivacyConfirmDialog(mContext).apply {
                            setOnPrivacyAgreeCallback {
                                this.dismiss()
                                // 用户已同意隐私政策
                                this@GlobalLoginDialog.mAgreementProcessor.setProtocolsChecked(true)

                                GlobalPaperDialog(this@GlobalLoginDialog.mContext).show()
                                this@GlobalLoginDialog.dismiss()

                                // 登录页-同意协议
                                LoginStatistics.reportClick(this@GlobalLoginDialog.pageName,"check_agree","extra", LoginStatistics.jsonString("agree_type", "1"))
                            }
                            setOnPrivacyDenyCallback {
                                LoginStatistics.reportClick(this@GlobalLoginDialog.pageName,"check_agree","extra", LoginStatistics.jsonString("agree_type", "0"))
                            }
                        }.show()
                    } else {
                        GlobalPaperDialog(mContext).show()
                        dismiss()
                    }
                }
            }
            5 -> {
                iv.setImageDrawable(UiConfig.facebookIcon)
                iv.setOnClickListener {
                    mLogin.doLogin(5)
                }
            }
            7 -> {
                iv.setImageDrawable(UiConfig.twitterIcon)
                iv.setOnClickListener {
                    mLogin.doLogin(7)
                }
            }
            11 -> {
                iv.setImageDrawable(UiConfig.appleIcon)
                iv.setOnClickListener {
                    mLogin.doLogin(11)
                }
            }
            else -> {}
        }
    }

    /**
     * Null or empty input keeps the current array. Otherwise a new four-slot array keeps, in
     * order, the first four entries that are 2, 5, 7 or 11, duplicates included; the rest stay 0.
     * Example: [3, 5, 11, 2, 7, 5] gives [5, 11, 2, 7], and [3] gives [0, 0, 0, 0], so no icon
     * shows. Returns this for chaining before show().
     */
    fun setArray(a: IntArray?): GlobalLoginDialog {
        if (a?.isNotEmpty() == true) {
            this.array = IntArray(4)
            var i = 0
            for (n in a) {
                // Stops once all four slots are filled, which is when i has reached 4.
                if (i > 3) break
                when (n) {
                    2, 5, 7, 11 -> {
                        this.array[i++] = n
                    }
                }
            }
        }
        return this
    }

    override fun show() {
        // The reported list puts Google's 6 ahead of the slots. The default [2, 5, 7] gives [6, 2,
        // 5, 7], and setArray([5]) gives [6, 5, 0, 0, 0].
        val types = IntArray(array.size + 1)
        types[0] = 6
        System.arraycopy(array, 0, types, 1, array.size)
        LoginStatistics.setLoginTypes(types)
        // Consent is cleared on every show, so each showing asks again before the first login.
        mAgreementProcessor.setProtocolsChecked(false)
        super.show()
        val v1 = findViewById<ImageView>(ResourceHelper.getId((mContext), "login_type_1"))
        val v2 = findViewById<ImageView>(ResourceHelper.getId((mContext), "login_type_2"))
        val v3 = findViewById<ImageView>(ResourceHelper.getId((mContext), "login_type_3"))
        val v4 = findViewById<ImageView>(ResourceHelper.getId((mContext), "login_type_4"))

        val googleT = findViewById<TextView>(ResourceHelper.getId((mContext), "google_last"))
        val t1 = findViewById<TextView>(ResourceHelper.getId((mContext), "type1_last"))
        val t2 = findViewById<TextView>(ResourceHelper.getId((mContext), "type2_last"))
        val t3 = findViewById<TextView>(ResourceHelper.getId((mContext), "type3_last"))
        val t4 = findViewById<TextView>(ResourceHelper.getId((mContext), "type4_last"))

        // When mConfigEntity is null, the layout keeps its own colors and tag backgrounds.
        mConfigEntity?.let {
            // 登录按钮字体颜色
            findViewById<TextView>(ResourceHelper.getId(mContext, "google_login_tv")).setTextColor(it.loginButtonColor)
            // "或"字体颜色
            findViewById<TextView>(ResourceHelper.getId(mContext, "or_tv")).setTextColor(it.splitColor)
            // 分割线颜色
            findViewById<View>(ResourceHelper.getId(mContext, "split_v_1")).setBackgroundColor(it.splitColor)
            findViewById<View>(ResourceHelper.getId(mContext, "split_v_2")).setBackgroundColor(it.splitColor)

            // 最近登录标识
            googleT.background = it.recentBackgroundIcon
            t1.background = it.recentBackgroundIcon
            t2.background = it.recentBackgroundIcon
            t3.background = it.recentBackgroundIcon
            t4.background = it.recentBackgroundIcon
            // 最近登录字体颜色
            googleT.setTextColor(it.recentTextColor)
            t1.setTextColor(it.recentTextColor)
            t2.setTextColor(it.recentTextColor)
            t3.setTextColor(it.recentTextColor)
            t4.setTextColor(it.recentTextColor)
        }

        // lastType stays -1 when there is no stored auth result, and -1 matches no type, so no
        // last-login tag shows.
        var lastType = -1
        LoginCompat.getAuthLoginResult()?.let {
            lastType = it.accounttype
        }

        googleT.visibility = if (lastType == 6) View.VISIBLE else View.GONE
        // Only array.size slots are set, and setArray caps the array at four, so the else branch
        // is never reached.
        for (i in array.indices) {
            when (i) {
                0 -> setIcon(v1, t1, array[i], lastType)
                1 -> setIcon(v2, t2, array[i], lastType)
                2 -> setIcon(v3, t3, array[i], lastType)
                3 -> setIcon(v4, t4, array[i], lastType)
                else -> {}
            }
        }
    }
}
