/*
 * Installs the drag-to-dismiss touch handlers on a view, for downward or leftward drags, and each
 * call replaces the view's current touch listener.
 */
package com.dalmeto.sdk.util.dialog

import android.view.View

fun View.enableBottomSheet(onSlideOut: Runnable) {
    setOnTouchListener(BottomSheet(onSlideOut))
}

fun View.enableLeftSheet(onSlideOut: Runnable) {
    setOnTouchListener(LeftSheet(onSlideOut))
}
