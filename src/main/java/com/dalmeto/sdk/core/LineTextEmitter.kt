package com.dalmeto.sdk.core

/** A text source that hands its lines, one by one, to a [LineTextReceiver]. */
interface LineTextEmitter {
    fun emit(receiver: LineTextReceiver)
}
