package com.dalmeto.bfflogin.util

import com.alibaba.fastjson.JSON
import com.dalmeto.bfflogin.api.bean.LoginResult

/**
 * The account as shown on the login screens, masked: an email keeps its first two letters (and, with
 * [needBehind], its domain), another account its first and (with [needBehind]) last three characters.
 */
fun dimAccount(account: String?, accountType: Int, needBehind: Boolean): String? {
    if (account.isNullOrEmpty()) return account
    val at = account.indexOf('@')
    if (accountType == 2 && at > 0) {
        return account.take(minOf(2, at)) + "***" + if (needBehind) account.substring(at) else ""
    }
    if (account.length <= 6) return account.take(1) + "***"
    return account.take(3) + "***" + if (needBehind) account.takeLast(3) else ""
}

private fun LoginResult.extraValue(key: String): String? =
    runCatching { JSON.parseObject(extra)?.getString(key) }.getOrNull()

/** The account's name: the extra's userName, else [name], else the email. */
fun LoginResult.getOrCreateUserName(name: String?): String? =
    extraValue("userName")?.takeIf { it.isNotEmpty() } ?: name ?: email

/** The account's picture, from the extra. */
fun LoginResult.avatar(): String? = extraValue("avatar")
