/*
 * Reads and writes LoginHistory rows through LitePal. The read queries sort by lastLoginTime and
 * then loginCount, both descending. They turn exceptions into false, an empty list or null, while
 * updateAccount, the delete methods and first let exceptions through. updateAccount is the only
 * writer: it loads the row for the result's nid or creates one, then refreshes its fields and
 * saves it.
 */
package com.beltador.login.history.db

import com.dalmeto.bfflogin.api.bean.LoginResult
import com.dalmeto.bfflogin.util.avatar
import com.dalmeto.bfflogin.util.getOrCreateUserName
import com.dalmeto.sdk.util.gson.convert

import kotlin.jvm.JvmStatic

import org.litepal.LitePal

object LoginHistoryDao {

    /**
     * 是否已经有本地账号
     */
    @JvmStatic
    fun hasLocalAccount() =
        try {
           LitePal.findFirst(LoginHistory::class.java) != null
        } catch (e: Exception) {
            false
        }

    @JvmStatic
    fun getAllAccount(): List<LoginHistory> =
        try {
            // Returns at most 10 accounts, newest first. Ties on time go to the higher loginCount.
            LitePal.order("lastLoginTime desc, loginCount desc")
                .limit(10)
                .find(LoginHistory::class.java)
        } catch (e: Exception) {
            emptyList()
        }

    @JvmStatic
    fun getUsuallyAccount(): String =
        getLatest()?.nid ?: ""

    @JvmStatic
    @JvmOverloads
    fun updateAccount(
        loginResult: LoginResult?,
        account: String? = null
    ): LoginHistory? {
        // A null result or null nid saves nothing and returns null.
        if (loginResult?.nid == null) return null
        return (LitePal.where(
            "nid = ?",
            loginResult.nid
        ).findFirst(LoginHistory::class.java) ?: LoginHistory(
            loginResult.nid,
            loginResult.token,
            loginResult.refreshToken
        )).apply {
            // The name passed in wins over the stored one, and either goes to getOrCreateUserName.
            // username then mirrors the result.
            this.account = loginResult.getOrCreateUserName(account ?: this.account)
            username = this.account
            token = loginResult.token
            refreshToken = loginResult.refreshToken
            lastLoginTime = System.currentTimeMillis()
            accountType = loginResult.accountType
            authResult = loginResult.convert(String::class.java)
            // A new row starts at 0, so its first save stores 1.
            loginCount += 1
            avatar = loginResult.avatar()
            isGuest = loginResult.isGuest == 1
        }.apply { save() }
    }

    @JvmStatic
    fun deleteAllAccount() {
        LitePal.deleteAll(LoginHistory::class.java)
    }

    @JvmStatic
    fun deleteAccount(nid: String?) {
        // A null nid deletes nothing.
        nid?.let {
            LitePal.deleteAll(
                LoginHistory::class.java,
                "nid = ?",
                it
            )
        }
    }

    @JvmStatic
    fun first(vararg condition: String): LoginHistory? = LitePal.where(*condition)
        .findFirst(LoginHistory::class.java)

    @JvmStatic
    fun getLatest(): LoginHistory? =
        try {
            LitePal.order("lastLoginTime desc, loginCount desc")
                .findFirst(LoginHistory::class.java)
        } catch (e: Exception) {
            null
        }
}
