/*
 * Maps numeric account types to icons from the SDK UI config and sets them as an ImageView
 * drawable or a View background.
 */
@file:JvmName("IconUtilKt")
package com.beltador.login.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.beltador.login.GlobalLoginSDK

private fun getAccountDrawableByType(accountType: Int): Drawable? {
    val uiConfig = GlobalLoginSDK.getUiConfig()
    return when (accountType) {
        2 -> uiConfig.emailIcon
        1 -> uiConfig.phoneIcon
        7 -> uiConfig.twitterIcon
        6 -> uiConfig.googleIcon
        5 -> uiConfig.facebookIcon
        11 -> uiConfig.appleIcon
        // Type 3 and every unlisted type fall back to the guest icon, so type 4 also shows
        // guestIcon.
        3 -> uiConfig.guestIcon
        else -> uiConfig.guestIcon
    }
}

fun ImageView.setAccountIcon(accountType: Int) {
    setImageDrawable(getAccountDrawableByType(accountType))
}

fun View.setAccountBackground(accountType: Int) {
    background = getAccountDrawableByType(accountType)
}
