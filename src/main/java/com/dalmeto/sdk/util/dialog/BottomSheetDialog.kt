/*
 * Dialog pinned to the bottom of the screen at full width, with a transparent window background,
 * its own window animation and resizing for the soft keyboard. Once the dialog is created, the
 * content root gets the downward-drag handler, so dragging it more than half its height dismisses
 * the dialog.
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

open class BottomSheetDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = R.style.PppcUtilBottomSheetDialog
) : Dialog(context, themeResId) {

    init {
        // If the window is null, this whole setup is skipped. It runs at construction, before any
        // content is set.
        window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 透明背景
            setWindowAnimations(R.style.PppcUtilBottomSheetAnimation) // 应用动画
            // 软键盘弹出时调整窗口大小
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole content area becomes the drag target, and this replaces any touch listener
        // already set on that view.
        findViewById<View>(android.R.id.content).enableBottomSheet { this.dismiss() }
    }
}
