/*
 * Builds contexts whose resources copy the display metrics and configuration of a given Resources
 * object, and adaptContext only constructs a UiAdaptContext.
 */
package com.dalmeto.sdk.util.context

import android.content.Context
import android.content.res.Resources

fun adaptContext(context: Context, initializer: (Context) -> Context): UiAdaptContext {
    return UiAdaptContext(context, initializer)
}

fun Context.createResourcesContext(resources: Resources): Context {
    val ctx = createConfigurationContext(resources.configuration)
    // The metrics and configuration are copied onto the new context's resources so they match the
    // source object field by field.
    ctx.resources.displayMetrics.setTo(resources.displayMetrics)
    ctx.resources.configuration.setTo(resources.configuration)
    return ctx
}

fun Context.newResources(resources: Resources): Resources {
    return createResourcesContext(resources).resources
}
