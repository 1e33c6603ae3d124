package com.dalmeto.usaage.pigeon

import com.dalmeto.sdk.pigeon.PigeonClient
import java.util.Date

/** The age check's answer to the game, a route result (ret 0, msg) with the age fields. */
class AgeSignal {
    var ret: Int = 0
    var canPlay: Boolean = false
    var msg: String? = null
    var userStatus: Int = 0
    var ageLower: Int? = null
    var ageUpper: Int? = null
    var mostRecentApprovalDate: Date? = null
    var installId: String? = null
}

/** The config service's age policy: ret 0 with its entries, or a failure. */
class AgePolicyResult {
    var ret: Int = -1
    var msg: String? = null
    var data: List<AgePolicyEntry>? = null

    fun isSuccess(): Boolean = ret == 0

    fun findEntryOrNull(predicate: AgePolicyEntry.() -> Boolean): AgePolicyEntry? = data?.firstOrNull(predicate)
}

/** One entry of the age policy config. */
class AgePolicyEntry {
    var extra: EntryExtra? = null
}

/** The rule of an entry for the Play age signals. */
class AgeRule {
    var enable_store_api_error: Int? = null
    var intercept_status: List<Int> = emptyList()
    var enable_unauthorized: Int? = null
    var enable_age_min: Int? = null
    var minAge: Int = 18

    override fun toString() = "AgeRule(enable_store_api_error=$enable_store_api_error, intercept_status=$intercept_status, " +
        "enable_unauthorized=$enable_unauthorized, enable_age_min=$enable_age_min, minAge=$minAge)"
}

/** The game's mocked age signals result (or failure) and its delay. */
class Mock {
    var exception: String? = null
    var result_delay: Long? = null
    var userStatus: Int? = null
    var ageLower: Int? = null
    var ageUpper: Int? = null
    var mostRecentApprovalDate: Date? = null
    var installId: String? = null
}

/** The age policy configs of the config service, by region. */
object AgePolicyPigeon {
    fun routerPath(region: String) = PigeonClient.Route<AgePolicyResult>("v1/config/age_policy/$region", AgePolicyResult::class.java)
}
