/*
 * Runs LitePal database upgrades on an IO coroutine, chaining migrations keyed by the version each
 * starts from. migrateFinish is false from the start of onUpgrade until the chain ends, and
 * @Volatile lets other threads see the change.
 */
package com.beltador.login.history.db

import com.beltador.eki_library.log.PGLog

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.litepal.tablemanager.callback.DatabaseListener

object LitePalDatabaseListener: CoroutineScope, DatabaseListener {
    private val migrates: Map<Int, AccountUpgrade> = listOf<AccountUpgrade>().associateBy { it.version }
    @Volatile
    var migrateFinish = true

    override fun onCreate() {
    }

    override fun onUpgrade(oldVersion: Int, newVersion: Int) {
        migrateFinish = false
        launch {
            // 逐级执行升级，直到没有对应版本的升级为止
            var version = oldVersion
            while (true) {
                // The loop stops at the first version with no entry. For example, with upgrades
                // 1→2 and 2→3, starting at 1 runs both steps and ends at 3.
                val upgrade = migrates[version] ?: break
                // If migrate throws, the loop never reaches the line that sets migrateFinish back
                // to true.
                val migrate = upgrade.migrate()

                PGLog.d("migrate database version: $version -> $migrate")
                version = migrate
            }
            migrateFinish = true
            PGLog.d("migrate database complete!")
        }
    }

    /**
     * The context has no Job, so each launch starts a coroutine with no parent.
     */
    override val coroutineContext: CoroutineContext get() =
        EmptyCoroutineContext + Dispatchers.IO + CoroutineName("DatabaseUpgrade")
}
