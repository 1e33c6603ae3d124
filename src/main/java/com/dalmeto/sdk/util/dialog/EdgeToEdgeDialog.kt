/*
 * Full-screen dialog drawn edge to edge with a given status mode, status color and background. The
 * setup runs at construction and is reapplied on the window whenever focus or the configuration
 * changes. Each setContentView overload forces the window to match-parent in both directions after
 * the content is set.
 */
package com.dalmeto.sdk.util.dialog

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.dalmeto.sdk.util.widget.edgeToEdge
import com.dalmeto.sdk.util.widget.StatusMode

open class EdgeToEdgeDialog @JvmOverloads constructor(
    context: Context,
    private val mode: StatusMode = StatusMode.LIGHT,
    private val statusColor: Int = Color.WHITE,
    private val background: Drawable = ColorDrawable(Color.WHITE),
    theme: Int = android.R.style.Theme_NoTitleBar,
) : ConfigAwareDialog(
    context,
    theme,
) {

    init {
        // This runs after ConfigAwareDialog's init, so the registration for configuration changes
        // is already in place.
        edgeToEdge(mode, statusColor, background)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // The size is applied after the super call, so full size holds whichever overload is used.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // This is reapplied on both gaining and losing focus, since hasFocus is not checked.
        window?.edgeToEdge(mode, statusColor, background)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The super call keeps the parent hook, and then the same stored mode, color and
        // background are applied again.
        window?.edgeToEdge(mode, statusColor, background)
    }
}
