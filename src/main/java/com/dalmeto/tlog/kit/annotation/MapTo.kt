package com.dalmeto.tlog.kit.annotation

/** The name a field is reported under. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class MapTo(val value: String)
