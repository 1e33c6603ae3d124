/*
 * Callback receiving the new configuration plus the bit mask from Configuration.diff.
 */
package com.dalmeto.sdk.util.interfaces

import android.content.res.Configuration

interface OnConfigurationChangedListener {

    fun onConfigurationChanged(newConfig: Configuration, diff: Int)

}
