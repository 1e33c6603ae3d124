/*
 * Dialog that registers its window for configuration changes at construction and forwards each
 * change to a one-argument hook that subclasses can override.
 */
package com.dalmeto.sdk.util.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import com.dalmeto.sdk.util.registerConfigurationChanged
import com.dalmeto.sdk.util.interfaces.OnConfigurationChangedListener

open class ConfigAwareDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = 0
) : Dialog(context, themeResId), OnConfigurationChangedListener {

    init {
        registerConfigurationChanged(window, this)
    }

    override fun onConfigurationChanged(
        newConfig: Configuration,
        diff: Int,
    ) {
        // The diff is dropped, and the one-argument hook does nothing by default.
        onConfigurationChanged(newConfig)
    }

    open fun onConfigurationChanged(newConfig: Configuration) {}
}
