package com.dalmeto.sdk.util

import android.app.Application
import android.os.Build
import java.io.File

object ProcessUtil {
    /** The name of this process, e.g. "com.example" or "com.example:push". */
    val processName: String by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName()
        else File("/proc/self/cmdline").readText().trim('\u0000', ' ')
    }

    /** True in the app's main process, whose name is the package name. */
    val mainProcess: Boolean get() = processName == packageName
}
