package com.dalmeto.sdk.bff

/** The answer of a bff call: code 0 is success, any other code an error with its info. */
open class Result<T> {
    open var code: Int = 0
    open var info: String? = null
    var data: T? = null
    /** The server's request id. */
    var id: String? = null

    val success: Boolean get() = code == 0
    val error: Boolean get() = !success

    companion object {
        @JvmStatic
        @JvmOverloads
        fun error(code: Int, info: String?, data: Any? = null): Result<Any> = Result<Any>().also {
            it.code = code
            it.info = info
            it.data = data
        }

        fun <T> result(code: Int, info: String? = null, data: T? = null): Result<T> = Result<T>().also {
            it.code = code
            it.info = info
            it.data = data
        }
    }
}
