package com.dalmeto.sdk.core

/** Receives one line: its row (from 1), its trimmed text (null when blank) and the source's path. */
fun interface LineTextReceiver {
    fun receive(row: Int, txt: String?, path: String?)
}
