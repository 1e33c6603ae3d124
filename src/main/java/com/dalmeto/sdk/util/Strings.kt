/*
 * Case conversion and formatting pinned to Locale.CHINA, plus regex checks for email addresses,
 * mainland mobile numbers and identifier strings; each check returns false for null.
 */
@file:JvmName("Strings")

package com.dalmeto.sdk.util

import java.util.Locale

fun String.lowercase(): String = lowercase(Locale.CHINA)

fun String.uppercase(): String = uppercase(Locale.CHINA)

fun String.format(vararg args: Any?): String = String.format(Locale.CHINA, this, *args)

@JvmField
val REGEX_EMAIL = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$".toRegex()
fun CharSequence?.isEmail(): Boolean = this?.matches(REGEX_EMAIL) ?: false

@JvmField
val REGEX_CHINA_MOBILE_NUM = "^1[23456789]\\d{9}$".toRegex()
fun CharSequence?.isChinaMobileNumber() = this?.matches(REGEX_CHINA_MOBILE_NUM) ?: false

@JvmField
val REGEX_INVALID_ID = "^(?i)\\s*|[0-]+|unknown|null$".toRegex()
fun String?.idValidate(): Boolean {
  // Rejects null, blank text, strings of only zeros and hyphens such as "00-0", and the words
  // unknown or null.
  if (this == null || REGEX_INVALID_ID matches this) return false
  return true
}
