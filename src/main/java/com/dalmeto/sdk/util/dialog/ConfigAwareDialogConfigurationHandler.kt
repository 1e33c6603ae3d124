/*
 * Wraps a ConfigAwareDialog as a suspending function that forwards each Configuration to its
 * onConfigurationChanged.
 */
package com.dalmeto.sdk.util.dialog

import android.content.res.Configuration

internal class ConfigAwareDialogConfigurationHandler(
	private val dialog: ConfigAwareDialog,
) : suspend (Configuration) -> Unit {
	override suspend fun invoke(configuration: Configuration) {
		dialog.onConfigurationChanged(configuration)
	}

}
