/*
 * Keeps the Application given to init, visible across threads, and passes warnings on to UtilLog.
 */
package com.dalmeto.sdk.util

import android.app.Application
import com.dalmeto.sdk.util.internal.UtilLog

object SdkUtil {
    @Volatile
    var app: Application? = null
        private set

    fun init(app: Application) {
        this.app = app
    }

    fun w(throwable: Throwable) {
        UtilLog.w(throwable)
    }
}
