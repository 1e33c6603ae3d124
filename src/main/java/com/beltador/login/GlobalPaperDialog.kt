/*
 * A full-screen email-and-password login dialog. It checks both fields, makes sure the agreement
 * protocols are accepted (asking through a confirm dialog if they are not), then calls the user
 * service's password login and either finishes the login or shows an error toast. Close sends a
 * cancel result to Unity. Back, register and reset each open another dialog and dismiss this one;
 * register and reset also receive the typed email. The login button is enabled only while both
 * fields have text, and its colors come from config each time the dialog is shown.
 */
package com.beltador.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.beltador.eki_library.log.PGLog
import com.beltador.gamelib.DALREMEX
import com.beltador.gamelib.model.bean.result.BaseResult
import com.beltador.login.config.UiConfig
import com.beltador.login.history.db.LoginHistoryDao
import com.beltador.login.history.history.GlobalLoginHistoryDialog
import com.beltador.login.subscription.SubscriptionPref
import com.beltador.login.tlog.LoginStatistics
import com.beltador.login.tlog.PageInfo
import com.beltador.login.util.ThirdLoginLayout
import com.beltador.login.util.legacyAdapt
import com.dalmeto.bfflogin.api.LoginServiceManager
import com.dalmeto.login.common.LoginBridge
import com.dalmeto.sdk.risk.ErrorCode
import com.dalmeto.sdk.util.onClick
import com.dalmeto.sdk.util.visible
import com.dalmeto.sdk.util.dialog.defaultSetting
import com.dalmeto.sdk.util.widget.XEditLayout
import com.dalmeto.tlog.kit.event.CustomEvent

@PageInfo(name = "paper_loginpage")
class GlobalPaperDialog(context: Context) : BaseDialog(context.legacyAdapt()) {
    private val emailET: XEditLayout by lazy { findViewById(R.id.email_et) }
    private val pwdET: XEditLayout by lazy { findViewById(R.id.pwd_et) }
    private val closeView: View by lazy { findViewById(R.id.close_iv) }
    private val backView: View by lazy { findViewById(R.id.return_iv) }

    private val loginButton: TextView by lazy { findViewById(R.id.login) }
    private val registerButton: TextView by lazy { findViewById(R.id.register_now) }
    private val resetPwdButton: TextView by lazy { findViewById(R.id.forget_pwd) }

    init {
        defaultSetting()
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.pc_global_paper)

        closeView.onClick {
            // Sends code -2 with "cancel" on this callback path, so the Unity side learns the
            // login was dropped before the dialog closes.
            DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", BaseResult(-2, "cancel"))
            LoginStatistics.reportClick(pageName, "close")
            toast(R.string.pc_global_login_cancel)
            dismiss()
        }


        // The back arrow leads to the login history dialog, so it is shown only when a local
        // account is stored.
        backView.visible = LoginHistoryDao.hasLocalAccount()
        backView.onClick {
            GlobalLoginHistoryDialog(DALREMEX.getInstance().activity)
                .show()
            dismiss()
            LoginStatistics.reportClick(pageName, "return_lastpage")
        }

        registerButton.setOnClickListener {
            GlobalRegisterDialog(mContext)
                .setAccount(emailET.getText())
                .show()
            this.dismiss()
            LoginStatistics.reportClick(pageName, "gofor_register")
        }

        resetPwdButton.setOnClickListener {
            GlobalResetDialog(mContext)
                .setAccount(emailET.getText())
                .show()
            this.dismiss()
            LoginStatistics.reportClick(pageName, "forgot_password")
        }


        emailET.onTextChanged {
            setButtonBg()
        }
        pwdET.onTextChanged {
            setButtonBg()
        }

        // Checks run only when a field loses focus (it is false), so a toast appears after the
        // user leaves a field empty or badly formed.
        emailET.onFocusChanged {
            if (!it) {
                this.checkEmail()
            }
        }

        pwdET.onFocusChanged {
            if (!it) {
                this.checkPwd()
            }
        }

        loginButton.onClick(500) {
            // The account is reported before any check, so attempts that fail the checks are
            // logged too.
            LoginStatistics.reportClick(pageName, "paper_login", "emailInfo", LoginStatistics.jsonString("account", emailET.getText().toString()))

            // Short-circuit order: checkPwd runs only when the email passes, so at most one toast
            // is shown per click.
            if (!this.checkEmail() || !this.checkPwd()) return@onClick

            // When the protocols are unchecked, login waits for the user to agree. Denying only
            // reports agree_type 0 and leaves this dialog open with no request sent.
            if (!mAgreementProcessor.isProtocolsChecked) {
                val dialog = LoginPrivacyConfirmDialog(mContext)
                dialog.setOnPrivacyAgreeCallback {
                    dialog.dismiss()
                    mAgreementProcessor.isProtocolsChecked = true
                    login()

                    LoginStatistics.reportClick(pageName, "check_agree", "extra", LoginStatistics.jsonString("agree_type", "1"))
                }
                dialog.setOnPrivacyDenyCallback {
                    LoginStatistics.reportClick(pageName, "check_agree", "extra", LoginStatistics.jsonString("agree_type", "0"))
                }
                dialog.show()
            } else {
                login()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ThirdLoginLayout>(R.id.login_3rd).apply {
            thirdLogin = IThirdLogin.ofBaseDialog(this@GlobalPaperDialog)
            loginTypes = UiConfig.accountOrder
        }
    }

    /**
     * A null account leaves the field as it is. The method returns this so it can be chained
     * before show, as register and reset do.
     */
    fun setAccount(account: CharSequence?): GlobalPaperDialog {
        account?.apply {
            emailET.setText(this)
        }
        return this
    }

    private fun login() {
        // The loading view is dismissed first thing in the callback, on both the failure and the
        // success path.
        showLoading()
        val account = emailET.getText().toString()
        val pwd = pwdET.getText().toString()

        LoginServiceManager.getUserService()
            .passwordLogin4Subscribe(account, pwd, LoginBridge.getDevicePush(), DALREMEX.getInstance().assembledRegion) {
                dismissLoading()
                // A request counts as success only when the code is 0 and the data is non-null.
                // Code 0 with null data takes the failure branch.
                if (it.getCode() != 0 || it.getData() == null) {
                    PGLog.d("login failed: ${it.getCode()} ${it.getInfo()}")
                    // For example, -13 gives the timeout toast and -12 the network-error toast.
                    // The cancel code shows nothing. Any other code, including 0 with null data,
                    // shows the email/password error toast.
                    when (it.getCode()) {
                        ErrorCode.CHECK_CANCEL.value -> {
                            // cancelled by the user, no toast
                        }
                        -13 -> {
                            toast("pc_global_network_timeout")
                        }
                        -12 -> {
                            toast("pc_global_network_error")
                        }
                        else ->{
                            toast("pc_global_login_email_pwd_error")
                        }
                    }

                } else {
                    val data = it.getData()
                    // Replaces any existing extra with a JSON object whose only key is userName,
                    // set to the typed account.
                    data!!.extra = JSONObject().apply {
                        put("userName", account)
                    }.toJSONString()

                    LoginHelper.loginFinish(mContext, data)
                    // A true remind flag removes this nid from SubscriptionPref; otherwise the nid
                    // is added.
                    if (data.isSubscribeRemind) {
                        SubscriptionPref.remove(data.nid)
                    } else {
                        SubscriptionPref.add(data.nid)
                    }
                    dismiss()
                }

                // Runs after both branches, so every login result is reported with type 2.
                CustomEvent.login(it, 2) { }
            }
    }

    private fun checkEmail(): Boolean {
        val email = emailET.getText().toString()
        if (TextUtils.isEmpty(email)) {
            toast("pc_global_login_email_empty")
            return false
        }
        // The format check runs only after the empty check has passed, so each case gets its own
        // toast.
        if (!MatchUtils.isEmail(email)) {
            toast("pc_global_login_email_error")
            return false
        }
        return true
    }

    private fun checkPwd(): Boolean {
        val pwd = pwdET.getText().toString()
        if (TextUtils.isEmpty(pwd)) {
            toast("pc_global_login_pwd_empty")
            return false
        }
        return true
    }


    override fun show() {
        super.show()

        // Styles are applied after super.show, each time the dialog is shown.
        loginButton.background = config.buttonBackground
        loginButton.setTextColor(config.loginButtonColor)

        registerButton.setTextColor(config.buttonColor)
        resetPwdButton.setTextColor(config.buttonColor)
    }

    override fun setButtonBg() {
        // Called on every text change in either field, so the button tracks both fields as the
        // user types.
        loginButton.isEnabled = emailET.getText()!!.isNotEmpty() && pwdET.getText()!!.isNotEmpty()
    }
}
