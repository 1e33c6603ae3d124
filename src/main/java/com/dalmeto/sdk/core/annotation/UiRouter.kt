package com.dalmeto.sdk.core.annotation

/** A router's attributes in the components file: [mainThread] routers accept on the main thread. */
@Retention(AnnotationRetention.RUNTIME)
annotation class UiRouter(val mainThread: Boolean = false) {
    companion object {
        fun of(params: Map<String, Any?>): UiRouter = UiRouter(params["mainThread"] == true)
    }
}
