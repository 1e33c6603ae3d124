@file:JvmMultifileClass
@file:JvmName("Apps")

package com.dalmeto.sdk.util

import android.view.Window
import com.dalmeto.sdk.util.interfaces.OnConfigurationChangedListener
import com.dalmeto.sdk.util.internal.InternalComponentCallbacks

/**
 * The listener gets configuration changes while the window's decor view is attached.
 */
fun registerConfigurationChanged(window: Window?, listener: OnConfigurationChangedListener) {
    window?.decorView?.addOnAttachStateChangeListener(
        InternalComponentCallbacks.ConfigurationChangedAttachedListener(listener)
    )
}
