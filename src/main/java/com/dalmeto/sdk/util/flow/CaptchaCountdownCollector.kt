/*
 * Routes each countdown state to a callback: a Running state passes its value to onRunning, and
 * every other state calls onIdle.
 */
package com.dalmeto.sdk.util.flow

import kotlinx.coroutines.flow.FlowCollector

class CaptchaCountdownCollector(
	private val onRunning: suspend (value: Int) -> Unit,
	private val onIdle: suspend () -> Unit,
) : FlowCollector<CaptchaCountdown.State> {
	override suspend fun emit(value: CaptchaCountdown.State) {
		when (value) {
			is CaptchaCountdown.State.Running -> onRunning(value.value)
			else -> onIdle()
		}
	}
}
