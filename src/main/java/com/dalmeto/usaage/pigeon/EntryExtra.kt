/*
 * Describes one region's age settings; getRule and matches work even on a null receiver.
 */
package com.dalmeto.usaage.pigeon

import java.util.Locale

class EntryExtra {
    var region_id: String? = null
    var country_codes: List<String>? = null
    var status: Int? = null
    var age_rating: Int? = null
    var google_play_rule: AgeRule? = null

    // 转为大写的国家代码列表
    private val uppercase_country_codes: List<String>
        get() = country_codes?.map { it.uppercase(Locale.US) } ?: emptyList()

    // EntryExtra 的扩展工具方法
    companion object {

        fun EntryExtra?.getRule(): AgeRule {
            val rule = this?.google_play_rule ?: AgeRule()
            // age_rating, when present, overwrites minAge on the returned rule, which may be the
            // stored google_play_rule itself.
            rule.minAge = this?.age_rating ?: rule.minAge
            return rule
        }

        fun EntryExtra?.matches(region: String?, country: String?): Boolean {
            if (this == null) return false

            return region_id == region &&
                    status == 1 &&
                    uppercase_country_codes.contains(country?.uppercase(Locale.US))
        }
    }
}
