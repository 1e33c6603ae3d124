package com.dalmeto.sdk.discord

/**
 * Maps native error codes to named values. Any unlisted code resolves to UNKNOWN.
 */
enum class ClientError(val code: Int, val description: String) {
    NONE(0, "None"),
    CONNECTION_FAILED(1, "ConnectionFailed"),
    UNEXPECTED_CLOSE(2, "UnexpectedClose"),
    CONNECTION_CANCELED(3, "ConnectionCanceled"),
    UNKNOWN(-1, "Unknown");

    companion object {
        /**
         * For example, fromCode(7) returns UNKNOWN.
         */
        fun fromCode(code: Int): ClientError {
            return values().find {
                it.code == code
            } ?: UNKNOWN
        }
    }
}
