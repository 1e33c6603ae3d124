package com.dalmeto.sdk.util

import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/** A 2xx answer. */
fun Response.ok(): Boolean = isSuccessful

/**
 * The body as UTF-8 text, read from a copy of its buffer: the body stays unread for the caller.
 */
fun ResponseBody.readUtf8(): String? = tryGet {
    val source = source()
    source.request(Long.MAX_VALUE)
    source.buffer.clone().readUtf8()
}

fun RequestBody.readUtf8(): String? = tryGet {
    Buffer().also { writeTo(it) }.readUtf8()
}
