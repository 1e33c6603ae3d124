package com.dalmeto.bfflogin.util

import com.dalmeto.bfflogin.api.bean.BaseResult
import com.dalmeto.sdk.bff.Result

/** The login server's answer as the SDK's Result. */
fun <T> BaseResult<T>.toResult(): Result<T> = Result<T>().also {
    it.code = code
    it.info = info
    it.data = data
    it.id = requestId
}
