/*
 * Shows the face-verification welcome dialog, which is slightly see-through and cannot be
 * dismissed by the user. Its close and next buttons pass the dialog itself to onCloseClick and
 * onOkClick. Those callbacks must be set before the user taps, or the tap does nothing. Nothing in
 * this class dismisses the dialog, so closing it is up to the callbacks.
 */
package com.dalmeto.sdk.risk.handler.face

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dalmeto.sdk.risk.R
import com.dalmeto.sdk.util.onClick
import com.dalmeto.sdk.util.dialog.Loading
import com.dalmeto.sdk.util.dialog.XDialog

internal class FaceWelcomeDialog(
    context: Context
) : XDialog(context) {

    private val loading = Loading(context)
    lateinit var service:FaceService

    //================================================================================
    //监听回调
    //================================================================================

    var onCloseClick: ((Dialog) -> Unit)? = null
    var onOkClick: ((Dialog) -> Unit)? = null

    //================================================================================
    //生命周期
    //================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An alpha of 0.9 makes the whole window, including its content, 10% transparent.
        window!!.attributes.alpha = 0.9f
        // The back key and outside touches cannot close the dialog, so only the two buttons act on
        // it.
        setCancelable(false)
        setContentView(R.layout.pppc_risk_face_main)
        setWindowLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        findViewById<View>(R.id.pppc_risk_close).onClick {
            // With no callback set, the tap is ignored and the dialog stays open.
            if (onCloseClick == null) return@onClick
            onCloseClick?.invoke(this)
        }

        findViewById<View>(R.id.pppc_risk_next).onClick {
            if (onOkClick == null) return@onClick
            onOkClick?.invoke(this)
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

}
