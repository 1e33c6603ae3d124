/*
 * Extension helpers for the HTTP layer: one installs a TLS socket factory built on the default
 * trust store, several look up an annotation on the Retrofit method behind a request or on its
 * declaring class, and one picks a doid source.
 */
package com.dalmeto.sdk.bff.internal

import com.dalmeto.sdk.bff.Bff
import com.dalmeto.sdk.bff.BffClient
import java.lang.reflect.Method
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Invocation

fun OkHttpClient.Builder.enableHttps(): OkHttpClient.Builder {
  val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
  // A null KeyStore makes the factory use the platform's default trusted certificates; the first
  // X509 manager is then given to OkHttp alongside the socket factory.
  trustManagerFactory.init(null as KeyStore?)
  val trustManager: X509TrustManager =
    trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
  val sslContext: SSLContext = SSLContext.getInstance("SSL")
  sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
  val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
  sslSocketFactory(sslSocketFactory, trustManager)
  return this
}

/**
 * The method's own annotation wins over the class one, and any reflection exception becomes null.
 */
internal inline fun <reified T : Annotation> Method.annotation() = try {
  getAnnotation(T::class.java) ?: declaringClass?.getAnnotation(T::class.java)
} catch (e: Exception) {
  null
}

internal inline fun <reified T : Annotation> Request.annotation() = try {
  // Retrofit tags each request it builds with an Invocation, so untagged requests yield null.
  tag(Invocation::class.java)
    ?.method()
    ?.let {
      it.getAnnotation(T::class.java)
        ?: it.declaringClass
          ?.getAnnotation(T::class.java)
    }
} catch (e: Exception) {
  null
}

internal fun Request.invokeMethod() = tag(Invocation::class.java)?.method()

internal inline fun <reified T : Annotation> Request.hasAnnotation() = annotation<T>() != null

internal inline fun <reified T : Annotation> Method?.hasAnnotation(): Boolean {
  return this?.let {
    try {
      it.getAnnotation(T::class.java)
        ?: it.declaringClass?.getAnnotation(T::class.java)
    } catch (e: Exception) {
      null
    }
  } != null
}

/**
 * In safeMode the shared safe factory is used; otherwise it is the builder's doid, or null if none
 * is set.
 */
internal fun BffClient.getDoid(safeMode: Boolean) = if (safeMode) Bff.safeDoidFactory.create()
else builder.doid?.create()
