/*
 * Initializes the SDK with the application, using the context's application and falling back to
 * the global one, registers lifecycle tracking, and forwards configuration changes to the shared
 * component callbacks.
 */
package com.dalmeto.sdk.util.internal

import android.app.Application
import android.content.res.Configuration
import com.dalmeto.sdk.util.application
import com.dalmeto.sdk.util.Initializer
import com.dalmeto.sdk.util.SdkUtil

class InternalInitializer : Initializer() {

    override fun onInit() {
        val app = context?.applicationContext as? Application ?: application
        SdkUtil.init(app)
        app.registerActivityLifecycleCallbacks(InternalActivityLifecycleCallback)
    }

    /**
     * 监听屏幕宽高变化
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        InternalComponentCallbacks.onConfigurationChanged(newConfig)
    }

}
