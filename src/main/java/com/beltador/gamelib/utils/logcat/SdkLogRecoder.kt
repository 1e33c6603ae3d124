/*
 * Forwards SDK log lines to a file-backed writer, but only when log-file creation is switched on
 * by config. println formats a line and hands it to post. Both post and the shared LogWriter
 * launch a coroutine on logScope that writes to the lazily created logWriter. Because logScope
 * runs on a single-thread executor, writes run one at a time, in the order they were launched.
 */
package com.beltador.gamelib.utils.logcat

import com.alibaba.fastjson.JSON
import com.beltador.gamelib.PCPrefer
import com.beltador.gamelib.DALREMEX
import com.beltador.gamelib.model.bean.ConfigResult
import com.beltador.gamelib.utils.tlog.TLogUtil
import com.beltador.log.LogWriter
import com.dalmeto.sdk.util.tryGet
import com.dalmeto.sdk.util.persis.XPref
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

object SdkLogRecoder {

    private val logWriter: LogcatUtils.SdkLogWriter by lazy {
        createLogWriter()
    }

    private val debug: Boolean by lazy {
        DALREMEX.getInstance().isDebugMode
    }

    /**
     * SupervisorJob keeps one failed write from cancelling the scope, so later posts still run;
     * the handler prints the failure only in debug mode.
     */
    private val logScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher()
            + CoroutineExceptionHandler { _, e -> if (debug) e.printStackTrace() })
    }

    /**
     * Evaluated once per process. It is true if the live server config sets createLogFile to 1.
     * Otherwise the cached client config JSON in XPref is parsed, and a null result from tryGet
     * counts as false. Later config changes are not seen.
     */
    @JvmStatic
    val enabled: Boolean by lazy {
        DALREMEX.getInstance().serverConfig?.createLogFile == 1 || tryGet {
            JSON.parseObject(
                XPref.getString(PCPrefer.CLIENT_CONFIG, null),
                ConfigResult::class.java
            )
                ?.config
                ?.createLogFile == 1
        } ?: false
    }

    @JvmStatic
    fun newSharedLogWriter(): LogWriter = object : LogWriter {
        override fun write(log: String) = post(log)

        override fun close() = Unit
    }

    @JvmStatic
    fun println(priority: Int, tag: String?, msg: String?, tr: Throwable?) {
        // priority is not part of the line; e.g. tag "Net", msg "ok" and no throwable give "<time>
        // Net ok".
        if (!enabled) return
        post(
            String.format(
                "%s %s %s%s",
                TLogUtil.currentTime(), tag, msg, tr.stackTraceToString()
            )
        )
    }

    @JvmStatic
    fun post(message: String) {
        if (!enabled) return
        logScope.launch {
            logWriter.write(message)
        }
    }

    /**
     * Returns "" for null, otherwise a newline followed by the trace, so the trace starts on its
     * own line after msg.
     */
    private fun Throwable?.stackTraceToString(): String {
        if (this == null) return ""
        val sw = StringWriter()
        sw.write("\n")
        printStackTrace(PrintWriter(sw))
        return sw.toString()
    }
}
