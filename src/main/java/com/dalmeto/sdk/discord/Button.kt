/*
 * Wraps a native button through handle, with label and url read and written by external functions.
 * Unlike Activity's setters, these pass null straight to the native side.
 */
package com.dalmeto.sdk.discord

class Button(handle: Long) : RichPresence(handle) {
    @Suppress("EmptyMethod")
    constructor() : this(native_create_button())

    var label: String?
        get() = native_get_label(handle)
        set(value) {
            native_set_label(handle, value)
        }

    var url: String?
        get() = native_get_url(handle)
        set(value) {
            native_set_url(handle, value)
        }

    private external fun native_set_label(btnPtr: Long, name: String?)
    private external fun native_get_label(btnPtr: Long): String?
    private external fun native_set_url(btnPtr: Long, url: String?)
    private external fun native_get_url(btnPtr: Long): String?

    override external fun native_release(ptr: Long)

    override fun toString(): String {
        return "Button[label=$label, url=$url]"
    }
}
