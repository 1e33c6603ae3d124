package com.dalmeto.sdk.discord

import androidx.annotation.Keep

/**
 * Holds the result passed to native callbacks: a success flag, an error code and an error message.
 */
@Keep
data class ClientResult(var success: Boolean = false, var errorCode: Int = 0, var error: String? = "")
