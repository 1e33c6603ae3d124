package com.dalmeto.sdk.discord

/**
 * Base for native-backed objects: handle identifies the native object, and close releases it
 * through each subclass's native_release.
 */
abstract class RichPresence(val handle: Long) : AutoCloseable {
    companion object {
        init {
            // Loads the library before the external create functions can be called.
            System.loadLibrary("pppc_discord")
        }

        @JvmStatic
        external fun native_create_activity(instance: Long = 0): Long

        @JvmStatic
        external fun native_create_button(instance: Long = 0): Long
    }

    override fun close() {
        native_release(handle)
    }

    protected abstract fun native_release(ptr: Long)
}
