package com.dalmeto.sdk.util.dialog

import android.app.Dialog
import android.content.Context

open class XDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {
    /** Sets the window's width and height (px or MATCH_PARENT / WRAP_CONTENT). */
    fun setWindowLayout(width: Int, height: Int) {
        window?.setLayout(width, height)
    }
}
