/*
 * Throttles a suspend block to at most one run per minIntervalMs of elapsed realtime: run launches
 * an attempt on scope, runSync reports whether it ran, and reset clears the stamp asynchronously.
 */
package com.dalmeto.pgs

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// 限流器（线程安全）
internal class RateLimiter<T>(
    private val scope: CoroutineScope,
    private val minIntervalMs: Long = 60_000,
    private val block: suspend () -> T
) {

    private val mutex = Mutex()
    private var lastCallTime = 0L

    fun run() {
        scope.launch { runSync() }
    }

    /**
     * Only the check-and-stamp is locked, so block runs after release; with 60000 ms, a call 59999
     * ms after a pass returns false.
     */
    suspend fun runSync(): Boolean {
        val canPass = mutex.withLock {
            val current = SystemClock.elapsedRealtime()
            val elapsed = current - lastCallTime
            if (elapsed < minIntervalMs) {
                Plog.d("频控拦截，距上次调用 ${elapsed}ms")
                false
            } else {
                lastCallTime = current
                true
            }
        }

        if (canPass) {
            block()
            return true
        }
        return false
    }

    fun reset() {
        scope.launch {
            mutex.withLock { lastCallTime = 0L }
        }
    }
}
