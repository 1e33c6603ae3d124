package com.dalmeto.sdk.risk.bff

import com.dalmeto.sdk.bff.Result

/** The code of an answer whose login (nid and token) has expired. */
const val TOKEN_EXPIRED = -11

fun Result<*>.isTokenExpired(): Boolean = code == TOKEN_EXPIRED

/** An expired login is told as such when the server gives no text. */
fun <T> Result<T>.fixExpired(): Result<T> = apply { if (isTokenExpired() && info.isNullOrEmpty()) info = "login expired" }
