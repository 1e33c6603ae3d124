/*
 * Real-name record parsed by Gson; every field defaults to null, so absent keys stay null.
 */
package com.dalmeto.sdk.risk.handler.face

import com.google.gson.annotations.SerializedName

data class RealInfo(
        @SerializedName("realname")
        val name: String? = null,
        @SerializedName("realid")
        val id: String? = null,
        @SerializedName("authstatus")
        val status: Int? = null
)
