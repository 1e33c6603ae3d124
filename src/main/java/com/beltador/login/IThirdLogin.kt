/*
 * Lets a third-party login layout control its host dialog. ofBaseDialog wraps any BaseDialog in
 * GlobalLoginDialog.IThirdLoginImpl.
 */
package com.beltador.login

import android.content.Context

/**
 * 第三方登录
 */
interface IThirdLogin {

    var isProtocolAgree: Boolean

    fun showLoading()
    fun dismissLoading()
    fun dismiss()
    fun doLogin(loginType: Int)

    val context: Context

    companion object {
        fun ofBaseDialog(dialog: BaseDialog): GlobalLoginDialog.IThirdLoginImpl = GlobalLoginDialog.IThirdLoginImpl(dialog)
    }
}
