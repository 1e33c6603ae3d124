/*
 * Shared Gson instance whose untyped JSON numbers decode to the narrowest fitting type.
 */
package com.dalmeto.sdk.bff.internal

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtil {
  @JvmStatic
  val gson: Gson = GsonBuilder().setObjectToNumberStrategy {
    val s = it.nextString()
    // For example, "7" becomes Int, "3000000000" becomes Long and "1.5" becomes Double.
    s.toIntOrNull() ?: s.toLongOrNull() ?: s.toBigIntegerOrNull() ?: s.toDoubleOrNull() ?: s.toBigDecimalOrNull()
  }.create()

  @JvmStatic
  fun toJson(src: Any?): String = gson.toJson(src)
}
