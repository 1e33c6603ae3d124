package com.dalmeto.sdk.bff.annotations

/** The request's data params are sent in the clear, not encrypted into "data". */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class ClearText

/** No DOID report after the call. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class DoidNoReport

/** The DOID comes from [com.dalmeto.sdk.bff.Bff.safeDoidFactory]. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class DoidSafe

/** Adds the DOID as the param [name]. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class DOID(val name: String)

/** Adds the client id as the param [name]. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class ClientId(val name: String)

/** Adds the language as the param [name]. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class Lang(val name: String)
