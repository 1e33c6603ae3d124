package com.dalmeto.sdk.util.dialog

import android.app.Dialog
import android.content.Context

open class XDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {
    /** Sets the window's width and height (px or MATCH_PARENT / WRAP_CONTENT). */
    fun setWindowLayout(width: Int, height: Int) {
        window?.setLayout(width, height)
    }
}

/** The SDK dialogs' common window: no title, a transparent background, the content's own size. */
fun Dialog.defaultSetting() {
    requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
    window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
}

/** Puts the dialog's content in the middle of the screen. */
fun Dialog.contentCenter() {
    window?.setGravity(android.view.Gravity.CENTER)
}
