/*
 * Gson-mapped body: the JSON key "recepit" fills receipt, and both fields stay null when absent.
 */
package com.beltador.gamelib.utils.risk

import com.google.gson.annotations.SerializedName

internal data class Receipt @JvmOverloads constructor(
    @SerializedName("recepit")
    val receipt: String? = null,
    @SerializedName("channels")
    val channels: List<String>? = null
)
