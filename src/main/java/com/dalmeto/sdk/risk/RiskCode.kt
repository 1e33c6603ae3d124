package com.dalmeto.sdk.risk

/**
 * The kinds of risk check a server answer asks for, by its risk code. The server's codes are not in the
 * files: only the face check's ([DefaultRcHandleFactory.FACE]) is known here.
 */
enum class RiskCode(val code: Int?) {
    Message(null), Face(DefaultRcHandleFactory.FACE), Figure(null), Email(null), Unknown(null);

    companion object {
        @JvmStatic
        fun of(code: Int): RiskCode = values().firstOrNull { it.code == code } ?: Unknown
    }
}
