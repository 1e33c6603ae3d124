package com.dalmeto.sdk.log

object LogUtil {
    /**
     * Whether a message of this level is printed: follows the system property log.tag.PPPC
     * (setprop log.tag.PPPC DEBUG), as android.util.Log.isLoggable does.
     */
    @JvmStatic
    fun shouldPrintLog(level: Int): Boolean = android.util.Log.isLoggable(Log.TAG, level)
}
