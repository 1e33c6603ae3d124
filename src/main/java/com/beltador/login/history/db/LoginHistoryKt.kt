/*
 * Gives account masking for login history: a top-level wrapper and nullable LoginHistory
 * extensions each hand account, account type and the needBehind flag to the imported
 * utilDimAccount.
 */
@file:JvmName("LoginHistoryKt")
package com.beltador.login.history.db

import com.dalmeto.bfflogin.util.dimAccount as utilDimAccount

fun dimAccount(
    account: String?,
    accountType: Int,
    needBehind: Boolean = true
): String? {
    return utilDimAccount(account, accountType, needBehind)
}

/**
 * False for a null receiver; true only when nid equals LoginHistoryDao.getUsuallyAccount().
 */
val LoginHistory?.isUsual: Boolean
    get () {
        return this != null && nid == LoginHistoryDao.getUsuallyAccount()
    }

fun LoginHistory?.dimAccount(needBehind: Boolean = true): String? {
    // A null record yields null without calling the masking helper.
    if (this == null) {
        return null
    }
    return utilDimAccount(account, accountType, needBehind)
}

fun LoginHistory?.dimAccount(): String? {
    return dimAccount(needBehind = true)
}
