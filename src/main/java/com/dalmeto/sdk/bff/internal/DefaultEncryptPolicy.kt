package com.dalmeto.sdk.bff.internal

import com.dalmeto.sdk.bff.EncryptPolicy
import com.dalmeto.sdk.bff.annotations.ClearText
import okhttp3.Request
import retrofit2.Invocation

/**
 * default encrypt policy
 * a request is encrypted unless the [Invocation] method from [okhttp3.Request.tag],
 * or the [Class] declaring that method, carries the [ClearText] annotation.
 * A failed annotation lookup counts as no annotation.
 */
object DefaultEncryptPolicy : EncryptPolicy {
  override fun encrypt(request: Request): Boolean =
    // tag(Invocation.class).method().getAnnotation(ClearText.class)
    request.tag(Invocation::class.java)?.method()?.let {
      try {
        it.getAnnotation(ClearText::class.java) ?: it.declaringClass?.getAnnotation(ClearText::class.java)
      } catch (e: Exception) {
        null
      }
    } == null
}
