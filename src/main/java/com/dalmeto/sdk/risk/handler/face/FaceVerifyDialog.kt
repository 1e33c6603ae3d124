/*
 * Shows a face-verification dialog that first loads the user's real-name details and the consent
 * texts, then starts the face check when the user taps next. On creation, fetchRealInfo runs two
 * requests at once and fills the state fields; onStateChanged copies those fields into the views.
 * The next handler needs the protocols from that load and the camera permission before it calls
 * server.verify. Results go out through onVerifyResult, and back presses go out through
 * onBackClick.
 */
package com.dalmeto.sdk.risk.handler.face

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.risk.R
import com.dalmeto.sdk.risk.RcLog
import com.dalmeto.sdk.risk.RiskCtrl
import com.dalmeto.sdk.risk.bff.fixExpired
import com.dalmeto.sdk.risk.bff.isTokenExpired
import com.dalmeto.sdk.risk.util.json
import com.dalmeto.sdk.util.co.windowScope
import com.dalmeto.sdk.util.dialog.EdgeToEdgeDialog
import com.dalmeto.sdk.util.gson.convert
import com.dalmeto.sdk.util.gson.evaluatePath
import com.dalmeto.sdk.util.gson.splitPath
import com.dalmeto.sdk.util.i18n.localize
import com.dalmeto.sdk.util.onClick
import com.dalmeto.sdk.util.permission.Permissions
import com.dalmeto.sdk.util.visible
import com.dalmeto.sdk.util.toast
import com.dalmeto.sdk.util.ui.ViewState
import com.dalmeto.sdk.util.ui.rememberAlways
import com.dalmeto.sdk.util.ui.rememberState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaceVerifyDialog(context: Context) : EdgeToEdgeDialog(context), ViewState {

    private val back by lazy { findViewById<View>(R.id.pppc_risk_back) }
    private val next by lazy { findViewById<View>(R.id.pppc_risk_next) }

    private val loading by lazy { findViewById<View>(R.id.pppc_risk_loading) }
    private val verify by lazy { findViewById<View>(R.id.pppc_risk_face_very) }

    private val name by lazy { findViewById<TextView>(R.id.pppc_risk_name) }
    private val id by lazy { findViewById<TextView>(R.id.pppc_risk_id) }
    val checkbox by lazy { findViewById<ImageView>(R.id.pppc_risk_checkbox) }
    val protocol by lazy { findViewById<TextView>(R.id.pppc_risk_protocol) }
    private val title by lazy { findViewById<TextView>(R.id.pppc_risk_title) }
    private val subtitle by lazy { findViewById<TextView>(R.id.pppc_risk_subtitle) }

    /**
     * Must be assigned before the dialog is created, because onCreate calls fetchRealInfo, which
     * uses it straight away.
     */
    lateinit var server: FaceService

    var showLoading: Boolean by rememberState(false)
    var showVerify: Boolean by rememberState(false)
    var checked by rememberState(false)
    var realInfo by rememberAlways<RealInfo?>(null)
    /**
     * Assigned only in fetchRealInfo after a successful load, so the next handler depends on that
     * load having finished.
     */
    lateinit var protocols: Array<Map<String, String>>
    var mTitle by rememberState<String?>("")
    var mSubtitle by rememberState<String?>("")
    var onBackClick: ((Dialog) -> Unit)? = null
    var onVerifyResult: ((Dialog, Result<Map<String, Any>>) -> Unit)? = null
    /**
     * Base analytics event; copy and send override fields such as action, status or agreeResult
     * for each report.
     */
    private val event = FaceAuthEvent(page = "MessagePage", action = "open")


    init {
        // The layout is set in init so that every lazy findViewById above resolves against it,
        // even before onCreate.
        setContentView(R.layout.pppc_risk_face_very)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLoading = true
        showVerify = false
        protocol.movementMethod = LinkMovementMethod.getInstance()
        checkbox.onClick {
            checked = !checked
            event.send(action = "click", agreeResult = checked.getBitString())
        }
        back.onClick {
            onBackClick?.invoke(this@FaceVerifyDialog)
            event.send(action = "click", status = "cancel")
        }
        next.onClick {
            windowScope.launch(Dispatchers.IO) {
                // checkbox.isActivated mirrors checked through onStateChanged; if it is off, the
                // agreement prompt must return true or the tap is dropped.
                if (!checkbox.isActivated) {
                    if (!context.faceAgreePolicies(protocols)) return@launch
                }
                // Comparing with false means only an explicit false stops here; a null result lets
                // verification continue.
                if (Permissions.hasCompliancePermission(Manifest.permission.CAMERA) == false) {
                    context.localize().permissionDenied(
                        "请完成人脸识别",
                        "人脸识别需要使用摄像头，请您前往设置中打开相机/摄像头权限"
                    )
                    return@launch
                }
                // Agreeing through the prompt or verifying counts as consent, so the checkbox is
                // switched on.
                checked = true
                val ret = server.verify()
                RcLog.d(ret.json)
                // Cancel and Closed do nothing, which leaves the dialog open. Finish shows its
                // message, dismisses the dialog and reports. Any other result reports on success
                // without dismissing, or waits 500 ms and shows the error message on failure.
                when (ret) {

                    is VendorVery.Cancel -> {

                    }

                    is VendorVery.Closed -> {

                    }

                    is VendorVery.Finish -> {
                        toast(ret.info.orEmpty())
                        dismiss()
                        onVerifyResult?.invoke(this@FaceVerifyDialog, ret)
                    }

                    else -> {
                        if (ret.success) {
                            toast("认证成功")
                            onVerifyResult?.invoke(this@FaceVerifyDialog, ret)
                        } else {
                            delay(500)
                            toast(ret.info.orEmpty())
                        }
                    }
                }

            }
        }
        fetchRealInfo()
    }

    override fun onStateChanged() {
        loading.visible = showLoading
        verify.visible = showVerify
        name.text = realInfo?.name
        id.text = realInfo?.id
        checkbox.isActivated = checked
        title.text = mTitle
        subtitle.text = mSubtitle
    }

    // Reads a dotted path from the map; converts the value with Gson unless it is already a plain T.
    private inline fun <reified T> Map<*, *>?.pathValue(key: String): T? {
        val value = this?.evaluatePath(*splitPath(key).toTypedArray()) ?: return null
        val token = object : TypeToken<T>() {}
        if (value !is T || token.rawType != token.type) {
            return value.convert<Any?>(token.type) as T?
        }
        return value
    }

    /**
     * Both requests run concurrently and both are awaited before either is checked, so one failed
     * request still waits for the other. An error from real is reported before an error from info.
     * Each error is sent as Finish with its own code when the token has expired, and as
     * Information(-2) otherwise. On any error path the loading view stays visible.
     */
    private fun fetchRealInfo(): Job = windowScope.launch(Dispatchers.IO) {
        val realAsync = async { server.realInfo() }
        val infoAsync = async { RiskCtrl.create(FaceBffServer::class.java).init() }
        val real = realAsync.await().fixExpired()
        val info = infoAsync.await().fixExpired()
        if (real.error) {
            toast(real.info.orEmpty())
            event.copy(agreeResult = real.success.getBitString(), responseData = real.json).send()
            onVerifyResult?.invoke(this@FaceVerifyDialog, if (real.isTokenExpired()) {
                VendorVery.Finish(real.code, real.info)
            } else {
                VendorVery.Information(-2, real.info)
            })
            return@launch
        } else if (info.error) {
            toast(info.info.orEmpty())
            event.copy(agreeResult = info.success.getBitString(), responseData = info.json).send()
            onVerifyResult?.invoke(this@FaceVerifyDialog, if (info.isTokenExpired()) {
                VendorVery.Finish(info.code, info.info)
            } else {
                VendorVery.Information(-2, info.info)
            })
            return@launch
        }
        event.copy(agreeResult = true.getBitString()).send()
        // The real-name data sits under youth_msg; title, subtitle and agreements come from nested
        // paths under options in the init response.
        realInfo = real.data.pathValue<RealInfo>("youth_msg")
        mTitle = info.data.pathValue<String>("options.face_verify_title")
        mSubtitle = info.data.pathValue<String>("options.face_verify_subtitle")
        val protocols = info.data.pathValue<Array<Map<String, String>>>("options.face_verify_agreement")

        // With no agreement list the load stops here, so the loading view stays up and protocols
        // stays unassigned.
        if (protocols == null) {
            toast("options.face_verify_agreement == null")
            return@launch
        }
        this@FaceVerifyDialog.protocols = protocols
        // Setting the text touches a view, so this step switches from the IO dispatcher to the
        // main thread.
        withContext(Dispatchers.Main) {
            protocol.text = getPrivacyProtocol(this@FaceVerifyDialog.protocols)
        }
        showLoading = false
        showVerify = true
    }

    override fun onBackPressed() {
        // This replaces the default cancel, so the dialog closes only if onBackClick dismisses it;
        // no event is sent here, unlike the back button.
        onBackClick?.invoke(this)
    }

}
