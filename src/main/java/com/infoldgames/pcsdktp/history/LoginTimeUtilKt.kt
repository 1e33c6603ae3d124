@file:JvmName("LoginTimeUtilKt")
package com.infoldgames.pcsdktp.history

/** When an account last signed in (this time in ms), as the login history shows it. */
fun Long.getLoginTimeString(): String {
    val minutes = (System.currentTimeMillis() - this) / 60_000
    return when {
        minutes < 1 -> "just now"
        minutes < 60 -> "$minutes min ago"
        minutes < 24 * 60 -> "${minutes / 60} h ago"
        else -> "${minutes / (24 * 60)} days ago"
    }
}
