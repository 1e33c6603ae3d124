package com.dalmeto.tlog.kit

/** One log record: the log app's name, the record's name (partEvent), its fields and their format ("json" or "csv"). */
class TlogParams(
    val name: String,
    val partEvent: String,
    val parameters: Map<String, Any?>?,
    val format: String
)

enum class TlogFormat { JSON, CSV }

/** The log apps a record goes to. */
enum class TlogApp { QOS }
