package com.dalmeto.sdk.util.internal.view

import android.os.SystemClock
import android.view.View

/**
 * Runs block on a click; with debounce > 0, clicks within debounce ms of the last one that ran
 * are dropped.
 */
class OptionalClickListener(private val debounce: Long, private val block: () -> Unit) : View.OnClickListener {
    private var last = 0L

    override fun onClick(v: View) {
        if (debounce > 0) {
            val now = SystemClock.elapsedRealtime()
            if (last != 0L && now - last < debounce) return
            last = now
        }
        block()
    }
}
