/*
 * Streams an asset's lines to the receiver while reading them, keeping blank lines so rows match
 * the file.
 */
package com.dalmeto.sdk.core.internal

import android.content.Context
import com.dalmeto.sdk.core.LineTextEmitter
import com.dalmeto.sdk.core.LineTextReceiver

/** Emits the lines of a file in the app's assets. */
class AssetTextEmitter(private val context: Context, private val path: String) : LineTextEmitter {
    override fun emit(receiver: LineTextReceiver) {
        // useLines closes the reader even when a receiver throws; a missing asset makes open throw
        // IOException.
        context.assets.open(path).bufferedReader().useLines { lines ->
            lines.forEachIndexed { i, line -> receiver.receive(i + 1, line.trim().ifEmpty { null }, path) }
        }
    }
}
