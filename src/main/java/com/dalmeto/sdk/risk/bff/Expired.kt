package com.dalmeto.sdk.risk.bff

import com.dalmeto.sdk.bff.Result

/** The server's code of an answer whose login (nid and token) has expired (as the login history reads it). */
const val TOKEN_EXPIRED = 1013

fun Result<*>.isTokenExpired(): Boolean = code == TOKEN_EXPIRED

/** An expired login is told as such when the server gives no text. */
fun <T> Result<T>.fixExpired(): Result<T> = apply { if (isTokenExpired() && info.isNullOrEmpty()) info = "login expired" }
