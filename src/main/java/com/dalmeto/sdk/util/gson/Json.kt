/*
 * Reads values from nested map and list structures by a path such as "a.b[0]", converting each
 * level, and the final value, through convert. It also builds maps, lists and JSON strings from
 * varargs.
 */
package com.dalmeto.sdk.util.gson

/**
 * Dots and square brackets both count as separators between path segments.
 */
private val regex = Regex("[.\\[\\]]")

/**
 * path("ab.12.xx") or path("ab[12].xx")
 */
inline fun <reified T> Map<String, Any?>?.path(keys: String): T? {
    if (this == null) return null
    val paths = splitPath(keys)
    val value = evaluatePath(*paths.toTypedArray())
    return value.convert<T>()
}





fun Any?.evaluatePath(vararg paths: Any): Any? {
    var value: Any? = this

    // Each segment that is not a String is turned into an Int index through its text form.
    for (path in paths.map { if (it is String) it else it.toString().toInt() }) {
        if (value == null) return null

        // Each step converts the current value to a Map or a List, so a missing key or a failed
        // conversion ends as null.
        value = when (path) {
            is String -> value.convert<Map<String, Any?>>()?.get(path)
            is Int    -> value.convert<List<Any?>>()?.get(path)
            else      -> null
        }
    }

    return value

}


/**
 * "ab[12].xx" splits into "ab", "12", "" and "xx"; the empty piece is dropped and "12" becomes Int
 * 12, giving ["ab", 12, "xx"].
 */
fun splitPath(path: String): List<Any> = regex.split(path).filter { it.isNotEmpty() }.map { it.toIntOrNull() ?: it }


inline fun Map<String, Any?>?.int      (key: String) :Int?           = path(key)
fun Map<String, Any?>?.long     (key: String) :Long?          = path(key)
fun Map<String, Any?>?.float    (key: String) :Float?         = path(key)
fun Map<String, Any?>?.double   (key: String) :Double?        = path(key)
fun Map<String, Any?>?.bool      (key: String) :Boolean?       = path(key)
fun Map<String, Any?>?.string    (key: String) :String?        = path(key)
fun Map<String, Any?>?.integer   (key: String) :Int?           = int(key)



fun jsonOf(vararg pairs: Pair<String, Any?>): Map<String, Any?> {
    val json = mutableMapOf<String, Any?>()
    // When a key appears more than once, the later pair overwrites the earlier one.
    for (pair in pairs) json[pair.first] = pair.second
    return json
}
inline fun jsonStringOf(vararg pairs: Pair<String, Any?>) = jsonOf(*pairs).json
fun jsonArrayOf(vararg values: Any?): List<Any?> {
    val json = mutableListOf<Any?>()
    for (value in values) json.add(value)
    return json
}
