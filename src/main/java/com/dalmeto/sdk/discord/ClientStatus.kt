package com.dalmeto.sdk.discord

/**
 * Maps native connection status codes to named values. Any unlisted code resolves to UNKNOWN.
 */
enum class ClientStatus(val code: Int, val description: String) {
    UNKNOWN(-1, "UNKNOWN"),
    DISCONNECTED(0, "Disconnected"),
    CONNECTING(1, "Connecting"),
    CONNECTED(2, "Connected"),
    READY(3, "Ready"),
    RECONNECTING(4, "Reconnecting"),
    DISCONNECTING(5, "Disconnecting"),
    HTTP_WAIT(6, "HttpWait");

    companion object {
        /**
         * For example, fromCode(9) returns UNKNOWN.
         */
        fun fromCode(code: Int): ClientStatus {
            return values().find {
                it.code == code
            } ?: UNKNOWN
        }
    }
}
