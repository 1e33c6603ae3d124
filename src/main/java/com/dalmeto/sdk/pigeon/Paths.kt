package com.dalmeto.sdk.pigeon

import com.dalmeto.sdk.util.gson.evaluatePath as evaluate
import com.dalmeto.sdk.util.gson.splitPath as split

/** The value at the keys' path in maps and lists (util.gson's evaluatePath, called as a plain function). */
fun evaluatePath(obj: Any?, vararg keys: Any): Any? = obj.evaluate(*keys)

/** A dotted path's keys, list indexes as numbers. */
fun splitPath(path: String): List<Any> = split(path)
