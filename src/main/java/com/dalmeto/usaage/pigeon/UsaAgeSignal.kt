/*
 * Holds the detected country code and the pending age signal, logging each new value; only code in
 * this module can set them.
 */
package com.dalmeto.usaage.pigeon

import com.dalmeto.sdk.util.gson.json

object UsaAgeSignal {
    var countryCode: String? = null
        internal set(value) {
            field = value
            Ulog.debug("countryCode=$countryCode")
        }
    var pendingAgeSignal: AgeSignal? = null
        internal set(value) {
            field = value
            Ulog.debug("pendingAgeSignal=${pendingAgeSignal.json}")
        }
}
