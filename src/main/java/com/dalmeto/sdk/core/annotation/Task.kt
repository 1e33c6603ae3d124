package com.dalmeto.sdk.core.annotation

/**
 * Names an init listener and the listeners it runs after: InitService runs a listener once every
 * listener named in [depends] that is registered has finished.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Task(val name: String, val depends: Array<String> = [])
