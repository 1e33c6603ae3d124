/*
 * Shows a dialog as a sheet anchored to the start edge. The constructor makes the window
 * content-width, full-height, transparent and animated, and onCreate lets a slide-out gesture
 * dismiss it.
 */
package com.dalmeto.sdk.util.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dalmeto.sdk.util.R

open class LeftSheetDialog @JvmOverloads constructor(
	context: Context,
	theme: Int = R.style.PppcUtilBottomSheetDialog,
) : Dialog(context, theme) {

	init {
		window?.apply {
			setGravity(Gravity.START)
			setLayout(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
			setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			setWindowAnimations(R.style.PppcUtilLeftSheetAnimation)
			// The resize mode lets the soft keyboard shrink the window rather than cover the
			// sheet's content.
			setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val view = findViewById<View>(android.R.id.content)
		view.enableLeftSheet(onSlideOut = ::dismiss)
	}
}
