/*
 * Receiver for resource transform blocks that exposes the wrapped context's Resources,
 * Configuration and DisplayMetrics as shortcuts.
 */
package com.dalmeto.sdk.util.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

open class TransformScope(val context: Context) {

    val resources: Resources
        get() = context.resources

    val configuration: Configuration
        get() = resources.configuration

    val displayMetrics: DisplayMetrics
        get() = resources.displayMetrics

    fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        return context.createConfigurationContext(overrideConfiguration).apply {
            // Inside apply, resources belongs to the new context, while context is still this
            // scope's context, so the original display metrics overwrite those derived from the
            // override configuration.
            resources.displayMetrics.setTo(
                context.resources.displayMetrics
            )
        }
    }

}
