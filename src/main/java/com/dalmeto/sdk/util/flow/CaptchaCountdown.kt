package com.dalmeto.sdk.util.flow

import com.dalmeto.sdk.util.function.Runnable1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The wait before another captcha may be sent: active() counts SECONDS down to 1, one a second,
 * then the state is idle again. Shared by every screen that sends a code.
 */
object CaptchaCountdown {
    const val SECONDS = 60

    sealed class State {
        data class Running(val value: Int) : State()
        object Idle : State()
    }

    private val state = MutableStateFlow<State>(State.Idle)
    private var job: Job? = null

    @JvmStatic
    fun isIdle(): Boolean = state.value == State.Idle

    @JvmStatic
    fun active() {
        job?.cancel()
        job = GlobalScope.launch(Dispatchers.Main) {
            for (i in SECONDS downTo 1) {
                state.value = State.Running(i)
                delay(1000)
            }
            state.value = State.Idle
        }
    }

    /** Shows the state in the scope (e.g. a dialog's window scope) until the scope ends. */
    @JvmStatic
    fun attach(scope: CoroutineScope, onRunning: Runnable1<Int>, onIdle: Runnable) {
        scope.launch {
            state.collect(CaptchaCountdownCollector({ onRunning.run(it) }, { onIdle.run() }))
        }
    }
}
