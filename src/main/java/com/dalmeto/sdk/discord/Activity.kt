/*
 * Wraps a native activity object reached through handle, and every property reads or writes it
 * through an external function. The nullable string setters ignore null, so assigning null leaves
 * the native value unchanged. Type is stored natively as an Int and mapped to the Type enum by
 * value. Buttons are read as native handles and wrapped in fresh Button objects.
 */
package com.dalmeto.sdk.discord

class Activity(handle: Long) : RichPresence(handle) {
    @Suppress("EmptyMethod")
    constructor() : this(native_create_activity())

    var applicationId: String
        get() = native_get_application_id(handle).toString()
        set(value) {
            // The id is stored natively as a Long, so "123" becomes 123L and a non-numeric string
            // throws NumberFormatException.
            native_set_application_id(handle, value.toLong())
        }

    var name: String?
        get() = native_get_name(handle)
        set(value) {
            if (value == null) return
            native_set_name(handle, value)
        }

    var state: String?
        get() = native_get_state(handle)
        set(value) {
            if (value == null) return
            native_set_state(handle, value)
        }

    var details: String?
        get() = native_get_details(handle)
        set(value) {
            if (value == null) return
            native_set_details(handle, value)
        }

    var largeImage: String?
        get() = native_get_large_image(handle)
        set(value) {
            if (value == null) return
            native_set_large_image(handle, value)
        }

    var startTimestamp: Long
        get() = native_get_start_timestamp(handle)
        set(value) {
            native_set_start_timestamp(handle, value)
        }

    var type: Type
        get() {
            val nativeType = native_get_type(handle)
            // first throws NoSuchElementException if the native value is outside 0..6.
            return Type.values().first { it.value == nativeType }
        }
        set(value) {
            native_set_type(handle, value.value)
        }

    val buttons: List<Button>
        get() = native_get_buttons(handle).map { Button(it) }

    fun addButton(button: Button) {
        native_add_button(handle, button.handle)
    }

    private external fun native_set_application_id(actPtr: Long, id: Long)
    private external fun native_get_application_id(actPtr: Long): Long
    private external fun native_get_name(actPtr: Long): String
    private external fun native_set_name(actPtr: Long, name: String)
    private external fun native_get_state(actPtr: Long): String
    private external fun native_set_state(actPtr: Long, name: String)
    private external fun native_get_details(actPtr: Long): String
    private external fun native_set_details(actPtr: Long, details: String)
    private external fun native_set_small_image(actPtr: Long, imageKey: String)
    private external fun native_get_large_image(actPtr: Long): String
    private external fun native_set_large_image(actPtr: Long, imageKey: String)

    private external fun native_get_type(actPtr: Long): Int
    private external fun native_set_type(actPtr: Long, type: Int)

    private external fun native_get_start_timestamp(actPtr: Long): Long
    private external fun native_set_start_timestamp(actPtr: Long, timestamp: Long)
    private external fun native_add_button(actPtr: Long, button: Long)
    private external fun native_get_buttons(actPtr: Long): LongArray

    override external fun native_release(ptr: Long)

    override fun toString(): String {
        // Read once so the same wrappers printed here are the ones closed below.
        val buttons = this.buttons
        val activity = "Activity[applicationId=$applicationId, name=$name" +
                ", details=$details" +
                ",largeImage=$largeImage" +
                ", type=$type, startTimestamp=$startTimestamp" +
                ", buttons=$buttons]"
        // Closes every wrapper obtained above, which calls native_release on each button handle.
        buttons.forEach(Button::close)
        return activity
    }

    /**
     * value is the Int passed to and read from native_set_type and native_get_type.
     */
    enum class Type(val value: Int) {
        PLAYING(0),
        STREAMING(1),
        LISTENING(2),
        WATCHING(3),
        CUSTOM_STATUS(4),
        COMPETING(5),
        HANG_STATUS(6)
    }
}
