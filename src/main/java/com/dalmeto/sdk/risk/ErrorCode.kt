package com.dalmeto.sdk.risk

/** The risk checks' own codes in a server answer. */
enum class ErrorCode(val value: Int) {
    /** The user closed a risk check (face, message, ...) before it passed. */
    CHECK_CANCEL(-20)
}
