/*
 * Lets a dialog's or window's content draw behind the status bar and the display cutout, then pads
 * the content view so that it stays clear of them. Dialog.edgeToEdge removes the title and hands
 * off to the Window version. That version sets window flags, the status-bar icon style, colours
 * and the cutout mode, and then installs an inset listener on the content view.
 */
package com.dalmeto.sdk.util.widget

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.dalmeto.sdk.util.onApplyWindowInset
import kotlin.math.max

fun Dialog.edgeToEdge(
        mode: StatusMode = StatusMode.LIGHT,
        statusColor: Int = Color.TRANSPARENT,
        background: Drawable = ColorDrawable(Color.WHITE)
) {
    // Android accepts window features only before content is added, so this must run before
    // setContentView or show.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window?.edgeToEdge(mode, statusColor, background)
}

fun Window.edgeToEdge(
        mode: StatusMode = StatusMode.LIGHT,
        statusColor: Int = Color.TRANSPARENT,
        background: Drawable = ColorDrawable(Color.WHITE)
) {
    clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
    )
    addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
    )
    // The stable and fullscreen layout flags extend content under the status bar and keep any
    // visibility flags already set.
    decorView.systemUiVisibility = (decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            .let {
                // Light-status-bar icons exist only from API 23: LIGHT sets the flag for dark
                // icons, DARK clears it, and older versions keep the value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    when (mode) {
                        StatusMode.LIGHT -> {
                            it or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                        else -> it
                                .and(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
                    }
                } else {
                    it
                }
            }
    statusBarColor = statusColor
    setBackgroundDrawable(background)

    val params = attributes
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // API 30 and later draw into the cutout on every edge, while API 28 and 29 use the
        // short-edges mode.
        params.layoutInDisplayCutoutMode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                } else {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
    }
    // Assigning attributes back applies the changed cutout mode to the window.
    attributes = params

    val view: View = findViewById(android.R.id.content)
    view.onApplyWindowInset { v, insets ->
        val outInsets = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Safe cutout insets are read only from API 28; otherwise an empty Rect adds zero on
            // each side.
            insets.displayCutout?.let {
                Rect(
                    it.safeInsetLeft,
                    it.safeInsetTop,
                    it.safeInsetRight,
                    it.safeInsetBottom
                )
            }
        } else null) ?: Rect()

        // Each side takes the larger inset, so a top cutout of 80 and a status bar of 63 give a
        // top padding of 80.
        v.setPadding(
            max(outInsets.left, insets.systemWindowInsetLeft),
            max(outInsets.top, insets.systemWindowInsetTop),
            max(outInsets.right, insets.systemWindowInsetRight),
            max(outInsets.bottom, insets.systemWindowInsetBottom),
        )
    }
}
