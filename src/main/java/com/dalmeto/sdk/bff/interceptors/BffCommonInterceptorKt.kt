/*
 * Reflection helpers for the interceptors: they find the Retrofit service method behind a request
 * and look up an annotation on it, then on its declaring class.
 */
@file:JvmName("BffCommonInterceptorKt")

package com.dalmeto.sdk.bff.interceptors

import com.dalmeto.sdk.bff.BffClient
import retrofit2.Invocation
import okhttp3.Request
import java.lang.reflect.Method

/**
 * 获取注解信息
 */
inline fun <reified T : Annotation> Method.annotation(): T? {
    return try {
        // Any exception during the lookup gives null, the same as an absent annotation.
        getAnnotation(T::class.java) ?: declaringClass?.getAnnotation(T::class.java)
    } catch (e: Exception) {
        null
    }
}

/**
 * 获取请求对应的接口方法
 */
fun Request.invokeMethod(): Method? {
    // Null when the request has no Invocation tag.
    return this.tag(Invocation::class.java)?.method()
}

/**
 * 获取DOID
 */
val BffClient.doid: String?
    get() = builder.doid?.create()

inline fun <reified T : Annotation> Request.annotation(): T? {
    val method = invokeMethod()
    return method?.run {
        try {
            getAnnotation(T::class.java) ?: declaringClass?.getAnnotation(T::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
