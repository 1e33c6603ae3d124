/*
 * Stores one logged-in account in LitePal: its tokens, profile fields and login stats. There is
 * one row per unique nid.
 */
package com.beltador.login.history.db

import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

class LoginHistory: LitePalSupport {
    /**
     * Exposes LitePal's row id, which is set once the record has been saved.
     */
    val id: Long get() = baseObjId
    // 平台 id
    @Column(unique = true)
    lateinit var nid: String
    // 登录返回的 token
    lateinit var token: String
    lateinit var refreshToken: String
    // 用户名
    var username: String? = null
    // 账号名
    var account: String? = null
    // 头像
    var avatar: String? = null
    // 是否是游客
    var isGuest: Boolean = false
    // 密码
    var password: String? = null
    // 最后一次本账号登录的时间
    var lastLoginTime: Long = 0
    // 登录类型
    var accountType: Int = 0
    // 登录结果的 json
    var authResult: String? = null
    // 登录统计
    var loginCount = 0

    /**
     * Sets the three lateinit fields. All other fields keep their defaults until LoginHistoryDao
     * fills them in.
     */
    constructor(nid: String, token: String, refreshToken: String) {
        this.nid = nid
        this.token = token
        this.refreshToken = refreshToken
    }
}
