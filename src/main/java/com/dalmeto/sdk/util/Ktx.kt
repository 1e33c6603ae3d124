@file:JvmName("Ktx")

package com.dalmeto.sdk.util

/**
 * Runs block and gives its value, or null when it throws.
 */
inline fun <T> tryGet(block: () -> T): T? = try {
    block()
} catch (e: Throwable) {
    null
}
