/*
 * Contract for one step of a database version migration.
 */
package com.beltador.login.history.db

interface AccountUpgrade {
    // 旧版本号
    val version: Int

    // 执行升级方法，返回新版本号
    fun migrate(): Int
}
