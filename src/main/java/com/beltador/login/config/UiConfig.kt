/*
 * Supplies the login screens' icons, colors, texts and account order. Each value is read from the
 * base class's config and paired with a bundled resource, a built drawable or a literal color
 * through the drawableOr and colorOrValue helpers. Members are functions or getter-only
 * properties, so every call builds a new result from the current config. Views with an enabled and
 * a disabled look get a ColorStateList or state-list drawable whose last entry is the empty state
 * set, which catches every case where state_enabled is absent. The explanation text and color
 * arrays are passed on unchanged and may be null.
 */
package com.beltador.login.config

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import com.beltador.login.R
import com.dalmeto.bfflogin.uiconfig.BaseUiConfig
import com.dalmeto.sdk.util.i18n.localize
import com.dalmeto.sdk.util.ui.dp

/**
 * The object declares no fields of its own, so it stores no result here; every value comes from
 * config, context and the bundled resources at call time.
 */
object UiConfig: BaseUiConfig() {
    // 返回按钮图标
    fun getBackIcon(): Drawable =
        drawableOr(config.backIcon, R.mipmap.pc_login_config_backicon)

    // 默认弹窗背景
    fun getBackground(): Drawable =
        drawableOr(config.dialogBackground, R.mipmap.pc_login_config_dialogbackground)

    fun getLargeLogoIcon(): Drawable =
        drawableOr(config.largeLogoIcon, R.mipmap.pc_login_config_largelogoicon)

    // 关闭按钮图标
    fun getExitIcon(): Drawable =
        drawableOr(config.exitIcon, R.mipmap.pc_login_config_exiticon)

    // 默认按钮背景色
    val buttonColor: Int get() =
        colorOrValue(config.buttonColor, 0xFFC36C5A)

    // 验证码按钮色值
    fun getSendCodeColor(): ColorStateList =
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(buttonColor, 0xFFC1C1C1.toInt())
        )

    // 验证码按钮背景
    fun getSendCodeDrawable(): Drawable = StateListDrawable().apply {
        // A StateListDrawable uses the first state set that matches. The enabled entry must
        // therefore come before the empty set, which matches any state and gives the disabled
        // look.
        addState(
            intArrayOf(android.R.attr.state_enabled),
            drawableOr(config.verifyCodeBackground) {
                // Builds the default enabled border: a 1dp outline with 12.5dp rounded corners, in
                // buttonColor, the same color getSendCodeColor gives the enabled text.
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setStroke(context.dp(1), buttonColor)
                    cornerRadius = context.dp(12.5f).toFloat()
                }
            }
        )
        // The disabled look always comes from the bundled drawable, because config has no value
        // for it here.
        addState(
            intArrayOf(),
            getDrawable(R.drawable.pc_login_config_disableverifycodebackground)
        )
    }

    // 登录按钮色值
    val loginButtonColor: ColorStateList get() =
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(colorOrValue(config.loginButtonColor, 0xFF695D5D), 0xFFFFFFFF.toInt())
        )

    // 登录按钮背景
    val buttonBackground: Drawable get() =
        stateListDrawable(
            intArrayOf(android.R.attr.state_enabled) to drawableOr(
                config.buttonBackground, R.mipmap.pc_login_config_buttonbackground),
            intArrayOf() to drawableOr(
                config.unclickableButtonBackground, R.mipmap.pc_login_config_unclickablebuttonbackground)
        )

    // 选择协议图标
    fun getProtocolCheckDrawable(): Drawable =
        stateListDrawable(
            intArrayOf(android.R.attr.state_activated) to drawableOr(
                config.agreeIcon, R.mipmap.pc_login_config_agreeicon),
            intArrayOf() to drawableOr(
                config.disagreeIcon, R.mipmap.pc_login_config_disagreeicon)
        )

    /**
     * Never returns null: a missing list from config becomes an empty array.
     */
    fun getProtocols(): Array<String> = config.protocols ?: arrayOf()

    fun getProtocolLinkColor(): Int = colorOrValue(config.protocolColor, 0xFF666666)

    fun getProtocolCommonColor(): Int = colorOrValue(config.protocolCommonColor, 0xFF999999)

    // 手机号清除按钮
    val accountDeleteIcon: Drawable get() =
        drawableOr(config.accountDeleteIcon) {
            // The grey tint is set inside the lambda, so it applies only to the bundled icon.
            getDrawable(R.mipmap.pc_login_config_accountdeleteicon)
                .apply { setTint(0xFFC1C1C1.toInt()) }
        }

    val emailIcon: Drawable get() =
        drawableOr(config.emailIcon, R.mipmap.pc_login_config_emailicon)

    val phoneIcon: Drawable get() =
        drawableOr(config.phoneIcon, R.mipmap.pc_login_config_phoneicon)

    // 游客登录图标
    val guestIcon: Drawable get() =
        drawableOr(config.guestIcon, R.mipmap.pc_login_config_guesticon)

    // Facebook 登录图标
    val facebookIcon: Drawable get() =
        drawableOr(config.facebookIcon, R.mipmap.pc_login_config_facebookicon)

    // 苹果登录图标
    val appleIcon: Drawable get() =
        drawableOr(config.appleIcon, R.mipmap.pc_login_config_appleicon)

    // Google 登录图标
    val googleIcon: Drawable get() =
        drawableOr(config.googleIcon, R.mipmap.pc_login_config_googleicon)

    // Twitter 登录图标
    val twitterIcon: Drawable get() =
        drawableOr(config.twitterIcon, R.mipmap.pc_login_config_twittericon)

    // 账号页排序
    val accountOrder: IntArray get() = config.accountOrder ?: intArrayOf(6, 5)

    // 账户提示区域背景
    fun getLoginTipBackground(): Drawable =
        drawableOr(config.loginTipBackground) {
            getDrawable(R.drawable.pc_global_login_bg)
        }

    // 拓展区域文字
    fun getExtendText(): String =
        config.extendText ?: context.localize().getString(R.string.pc_global_login_protocol_lands)

    fun getExtendColor(): Int = colorOrValue(config.extendColor, 0xFFC0C0C0)

    /**
     * Unlike getProtocols, these four return null when config has no array, so callers must handle
     * null.
     */
    fun getExplanation1Text(): Array<String>? = config.explanation1Text

    fun getExplanation1Color(): Array<String>? = config.explanation1Color

    fun getExplanation4Text(): Array<String>? = config.explanation4Text

    fun getExplanation4Color(): Array<String>? = config.explanation4Color

    @Deprecated("登录方式已集成到邮箱登录页")
    val splitColor: Int get() = colorOrValue(config.splitColor,0xFFB7B7B7)

    @Deprecated("登录方式已集成到邮箱登录页")
    val recentBackgroundIcon: Drawable get() =
        drawableOr(config.recentBackgroundIcon, R.mipmap.pc_recent_bg)

    @Deprecated("登录方式已集成到邮箱登录页")
    val recentTextColor: Int get() = colorOrValue(config.recentTextColor,Color.WHITE)
}
