/*
 * Holds the vendor, code and service map of a face-verification start reply, as parsed by Gson.
 */
package com.dalmeto.sdk.risk.handler.face

import com.google.gson.annotations.SerializedName

internal data class InitResponse(
        @SerializedName("vendor")
        val vendor: String,
        @SerializedName("code")
        val code: String,
        @SerializedName("service")
        val service: Map<String, Any>) {

    /**
     * If certify_id is missing, this returns the text "null", not a null value.
     */
    val certifyId: String get() = service["certify_id"].toString()

}
