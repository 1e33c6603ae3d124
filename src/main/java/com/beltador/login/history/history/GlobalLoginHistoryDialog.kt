/*
 * Shows a fast-login dialog for accounts saved in LoginHistoryDao, where the user can pick a saved
 * account, delete it, or log in again with its stored refresh token. The three rememberState
 * properties list, currentAccount and showHistory hold the state that onStateChanged draws: the
 * selected account row, the expandable history list and the more icon. login() suspends on the
 * user-service fast-login callback. It then either finishes login or hands off to loginFailed,
 * which deletes the account and reshows this dialog, or swaps to GlobalPaperDialog. show() reloads
 * from the DAO first and logs in silently, without displaying, when already logged in.
 */
package com.beltador.login.history.history

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.infoldgames.pcsdktp.history.getLoginTimeString
import com.beltador.eki_library.log.PGLog
import com.beltador.gamelib.DALREMEX
import com.beltador.gamelib.model.bean.AuthLoginResult
import com.beltador.gamelib.model.bean.result.BaseResult
import com.beltador.login.BaseDialog
import com.beltador.login.GlobalLoginSDK
import com.beltador.login.GlobalPaperDialog
import com.beltador.login.LoginHelper
import com.beltador.login.R
import com.beltador.login.config.UiConfig
import com.beltador.login.history.db.LoginHistory
import com.beltador.login.history.db.LoginHistoryDao
import com.beltador.login.history.db.dimAccount
import com.beltador.login.subscription.SubscriptionPref
import com.beltador.login.tlog.LoginStatistics
import com.beltador.login.tlog.PageInfo
import com.beltador.login.util.LoginOvCompat
import com.beltador.login.util.legacyAdapt
import com.beltador.login.util.setAccountIcon
import com.dalmeto.bfflogin.api.LoginServiceManager
import com.dalmeto.bfflogin.api.bean.BaseResult as BffBaseResult
import com.dalmeto.bfflogin.api.bean.LoginResult
import com.dalmeto.bfflogin.util.toResult
import com.dalmeto.login.common.LoginBridge
import com.dalmeto.sdk.util.originContext
import com.dalmeto.sdk.util.topActivity
import com.dalmeto.sdk.util.toast
import com.dalmeto.sdk.util.onClick
import com.dalmeto.sdk.util.co.MainSafe
import com.dalmeto.sdk.util.co.windowScope
import com.dalmeto.sdk.util.dialog.contentCenter
import com.dalmeto.sdk.util.dialog.defaultSetting
import com.dalmeto.sdk.util.gson.json
import com.dalmeto.sdk.util.ui.ViewState
import com.dalmeto.sdk.util.ui.rememberState
import com.dalmeto.tlog.kit.event.CustomEvent
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Dialog that also acts as a ViewState, so its remembered properties are rendered in
 * onStateChanged.
 */
@PageInfo(name = "fastLoginPage")
class GlobalLoginHistoryDialog(context: Context) : BaseDialog(context.legacyAdapt()), ViewState {
    companion object {
        /**
         * Server codes that both get the localized failure message, and for which loginFailed
         * deletes the stored account.
         */
        private const val ERROR_PARAMS = 1012
        private const val ERROR_TOKEN_EXPIRED = 1013
    }

    private val mHistoryView by lazy { findViewById<RecyclerView>(R.id.local_rv) }
    private val mLastIcon by lazy { findViewById<ImageView>(R.id.account_type_iv) }
    private val mLastAccount by lazy { findViewById<TextView>(R.id.account_tv) }
    private val mLastTime by lazy { findViewById<TextView>(R.id.login_time_tv) }
    private val mMoreIcon by lazy { findViewById<ImageView>(R.id.more_account_iv) }
    private val mBottomDivider by lazy { findViewById<View>(R.id.dplit_v_bottom) }
    private val mSelectHistory by lazy { findViewById<View>(R.id.select_account_rl) }
    private val mLoginBtn by lazy { findViewById<TextView>(R.id.login_tv) }
    /**
     * Single adapter instance, fed on attach and again whenever the list is expanded.
     */
    private val mHistoryAdapter = LoginHistoryAdapter()

    /**
     * Reloaded from the DAO after every deletion and on each show().
     */
    internal var list by rememberState(LoginHistoryDao.getAllAccount())
    /**
     * With no saved history, a placeholder with empty fields keeps this non-null; an empty list
     * sends the user to GlobalPaperDialog before it is displayed.
     */
    internal var currentAccount by rememberState(LoginHistoryDao.getLatest() ?: LoginHistory("", "", ""))
    /**
     * Whether the history list is expanded under the selected row.
     */
    private var showHistory by rememberState(false)

    init {
        defaultSetting()
        // Must precede any use of the lazy view properties, since findViewById only resolves them
        // once the layout is set.
        setContentView(R.layout.pc_global_history)
        contentCenter()
        mLoginBtn.background = config.buttonBackground
        mLoginBtn.setTextColor(config.loginButtonColor)
    }

    override fun onStateChanged() {
        // No accounts left: switch to the paper dialog on the original context and return before
        // binding rows to a missing account.
        if (list.isEmpty()) {
            val context = getContext()
            GlobalPaperDialog(context.originContext()).show()
            dismiss()
            return
        }
        // With one account the list cannot be expanded, so it is forced shut, with the indicator
        // rotated back if it was open. The icon becomes a delete icon, matching the click handler
        // on mMoreIcon.
        if (list.size == 1) {
            if (showHistory) {
                startHistoryIndicatorAnimation(true)
            }
            showHistory = false
            mMoreIcon.setImageDrawable(UiConfig.accountDeleteIcon)
        } else {
            mMoreIcon.setImageResource(R.mipmap.account_more)
        }
        if (showHistory) {
            mHistoryView.visibility = View.VISIBLE
            mHistoryAdapter.setData(list)
            // Caps the visible list at two row heights; with 5 accounts it is 2 × the row's
            // measured height and the rest scroll.
            mHistoryView.layoutParams.height = min(list.size, 2) * mSelectHistory.measuredHeight
            mBottomDivider.visibility = View.VISIBLE
            mSelectHistory.setBackgroundResource(R.drawable.account_info_top_shape)
        } else {
            mHistoryView.visibility = View.GONE
            mBottomDivider.visibility = View.GONE
            mSelectHistory.setBackgroundResource(R.drawable.edit_bg_shape)
        }
        mLastAccount.text = currentAccount.dimAccount()
        mLastTime.text = currentAccount.lastLoginTime.getLoginTimeString()
        mLastIcon.setAccountIcon(currentAccount.accountType)
    }


    /**
     * Wires all click handlers each time the window attaches, then starts with the list collapsed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<View>(R.id.close_iv).onClick {
            // Reports cancellation with code -2 to the registered callback before closing.
            LoginOvCompat.callback("papersdk://api/account/youth/login", BaseResult(-2, "cancel"))
            dismiss()
            LoginStatistics.reportClick(pageName, "close")
        }
        val otherAccount = findViewById<TextView>(R.id.other_account_tv)
        otherAccount.setTextColor(config.buttonColor)
        otherAccount.onClick {
            // Throws if there is no top activity.
            GlobalPaperDialog(topActivity!!).show()
            dismiss()
            LoginStatistics.reportClick(pageName, "fastLogin_othAcct")
        }
        mMoreIcon.onClick {
            // With a single account the icon removes it instead of opening the list
            if (list.size == 1) {
                // After confirmation, deletes the selected account and reloads; once the list is
                // empty, onStateChanged's empty branch takes over.
                RemoveItemDialog(getContext()).onOk {
                    LoginHistoryDao.deleteAccount(currentAccount.nid)
                    list = LoginHistoryDao.getAllAccount()
                    LoginHistoryDao.getLatest()?.let { currentAccount = it }
                }.show()
            } else mSelectHistory.performClick()
        }
        mSelectHistory.onClick {
            // A single account has no list to toggle.
            if (list.size == 1) return@onClick
            showHistory = !showHistory
            // Opening passes isFold=false, rotating the icon 0→180; closing rotates back.
            startHistoryIndicatorAnimation(!showHistory)
            LoginStatistics.reportClick(pageName, "fastLogin_acctList")
        }
        mHistoryAdapter.setData(list)
        mHistoryAdapter.setListener(object : LoginHistoryAdapter.operateListener {
            override fun select(history: LoginHistory) {
                currentAccount = history
                showHistory = false
                startHistoryIndicatorAnimation(true)
                // The extra value is formatted as "<nid>+<accountType>".
                LoginStatistics.reportClick(pageName, "fastLogin_switAcct", "extra", "${history.nid}+${history.accountType}")
            }

            // Deleting any row reloads the list and selects whichever account the DAO now reports
            // as latest.
            override fun delete(history: LoginHistory) {
                LoginHistoryDao.deleteAccount(history.nid)
                list = LoginHistoryDao.getAllAccount()
                LoginHistoryDao.getLatest()?.let { currentAccount = it }
            }

        })
        mHistoryView.layoutManager = LinearLayoutManager(getContext())
        mHistoryView.adapter = mHistoryAdapter

        mLoginBtn.setOnClickListener {
            login(btn = "fastLogin_login")
            LoginStatistics.reportClick(pageName, "fastLogin_login")
        }
        showHistory = false
    }

    /**
     * Rotates the more icon about its centre for 80 ms: folding goes 180→0, unfolding 0→180.
     * fillAfter keeps the end angle, and the icon's background shape is swapped to match.
     */
    private fun startHistoryIndicatorAnimation(isFold: Boolean) {
        val rotateAnimation = RotateAnimation(
            if (isFold) 180F else 0F, if (isFold) 0F else 180F,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            fillAfter = true
            duration = 80
            repeatCount = 0
            interpolator = LinearInterpolator()
        }
        mMoreIcon.startAnimation(rotateAnimation)
        findViewById<View>(R.id.more_account_iv).setBackgroundResource(
            if (isFold) R.drawable.edit_bg_shape else R.drawable.account_info_top_shape
        )
    }

    /**
     * btn is null for the silent login from show(); a non-null btn marks a button press, which
     * changes the failure path and enables click reporting.
     */
    private fun login(scope: CoroutineScope = windowScope, btn: String? = null): Job =
        scope.launch(Dispatchers.MainSafe) {
            // A stored auth result that parses to null is handled like an expired token, so
            // loginFailed deletes the account.
            val authResult = JSON.parseObject(currentAccount.authResult, AuthLoginResult::class.java)
            if (authResult == null) {
                val msg = context.getString(R.string.pc_global_login_fail)
                toast(R.string.pc_global_login_fail)
                loginFailed(ERROR_TOKEN_EXPIRED, msg)
                return@launch
            }
            // Snapshot taken before suspending; nid is still used after the request to decide the
            // subscription update.
            val nid = currentAccount.nid
            val refreshToken: String? = currentAccount.refreshToken
            val accountType = currentAccount.accountType

            showLoading()
            // Accounts already recorded in SubscriptionPref skip the subscription variant
            val bffRes = suspendCancellableCoroutine<BffBaseResult<LoginResult>> { continuation ->
                if (SubscriptionPref.contains(nid)) {
                    LoginServiceManager.getUserService().fastLogin(
                        refreshToken, LoginBridge.getDevicePush(), DALREMEX.getInstance().assembledRegion, accountType
                    ) { bff -> continuation.resume(bff) }
                } else {
                    LoginServiceManager.getUserService().fastLogin4Subscribe(
                        refreshToken, LoginBridge.getDevicePush(), DALREMEX.getInstance().assembledRegion, accountType
                    ) { bff -> continuation.resume(bff) }
                }
            }.toResult()
            dismissLoading()
            CustomEvent.fastLogin(currentAccount.accountType, bffRes)
            val loginResult = bffRes.data
            // Success needs both code 0 and non-null data.
            if (loginResult != null && bffRes.code == 0) {
                LoginHelper.loginFinish(getContext(), loginResult)
                dismiss()
                // Only accounts not yet recorded are updated, keyed by the returned nid: a
                // subscribe reminder removes it, otherwise it is added.
                if (!SubscriptionPref.contains(nid)) {
                    if (loginResult.isSubscribeRemind()) {
                        SubscriptionPref.remove(loginResult.nid)
                    } else {
                        SubscriptionPref.add(loginResult.nid)
                    }
                }
            } else {
                PGLog.d("login failed: ${bffRes.code} ${bffRes.info}")
                // Unknown codes show the server's info, or "error code: N" when info is null.
                val msg = when (bffRes.code) {
                    ERROR_TOKEN_EXPIRED -> context.getString(R.string.pc_global_login_fail)
                    ERROR_PARAMS -> context.getString(R.string.pc_global_login_fail)
                    else -> bffRes.info ?: "error code: ${bffRes.code}"
                }
                getContext().toast(msg)
                // Silent login failure: log out and call show() again, which reloads history and
                // displays the dialog if isLogin() is now false.
                if (btn == null) {
                    GlobalLoginSDK.setLogout()
                    show()
                } else {
                    loginFailed(bffRes.code, msg)
                }
            }
            // Only button logins are reported; the extra is 0 on success, otherwise the result as
            // JSON.
            if (btn != null) {
                LoginStatistics.reportClick(
                    pageName,
                    btn,
                    "extra",
                    if (bffRes.success) 0 else bffRes.json
                )
            }
        }

    /**
     * Always logs out first. 1012/1013 delete the stored account and reshow, which selects the
     * next latest or redirects if none remain; any other code swaps to the paper dialog.
     */
    private fun loginFailed(code: Int, msg: String) {
        GlobalLoginSDK.setLogout()
        when (code) {
            ERROR_PARAMS, ERROR_TOKEN_EXPIRED -> {
                currentAccount.delete()
                show()
            }

            else -> {
                dismiss()
                GlobalPaperDialog(getContext()).show()
            }
        }
    }

    /**
     * Reapplies button colour and background from the current config entity.
     */
    override fun setConfig() {
        super.setConfig()
        findViewById<TextView>(R.id.other_account_tv).setTextColor(mConfigEntity.buttonColor)
        mLoginBtn.background = mConfigEntity.buttonBackground
    }

    /**
     * No saved account means no fast login, so it redirects to the paper dialog.
     */
    override fun show() {
        val latest = LoginHistoryDao.getLatest()
        if (latest == null) {
            dismiss()
            GlobalPaperDialog(getContext().originContext()).show()
            return
        }
        currentAccount = latest
        list = LoginHistoryDao.getAllAccount()
        if (GlobalLoginSDK.isLogin()) {
            // Already logged in: re-login silently in a fresh scope instead of displaying the
            // dialog.
            login(CoroutineScope(EmptyCoroutineContext))
        } else {
            super.show()
        }
    }

    /**
     * Back first collapses an open history list; only a second press reaches the default handling.
     */
    override fun onBackPressed() {
        if (showHistory) {
            showHistory = false
            startHistoryIndicatorAnimation(true)
            return
        }
        super.onBackPressed()
    }
}
