package com.beltador.gamelib.utils.logcat

import android.content.Context
import com.beltador.gamelib.DALREMEX
import com.beltador.log.LogWriter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LogcatUtils {
    /** Appends each line to the day's log file, `Log_<yyyyMMdd>.log` in the app's "sdk_logcat" dir (what the log upload reads). */
    class SdkLogWriter(private val dir: File) : LogWriter {
        override fun write(log: String) {
            File(dir, "Log_${SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())}.log").appendText(log + "\n")
        }

        override fun close() = Unit
    }
}

internal fun createLogWriter() =
    LogcatUtils.SdkLogWriter(DALREMEX.getInstance().application.getDir("sdk_logcat", Context.MODE_PRIVATE))
