package com.dalmeto.sdk.util

import android.graphics.drawable.GradientDrawable

/** The toast's background: a rounded rectangle of one colour. */
class ToastDrawable(radius: Float, color: Int) : GradientDrawable() {
    init {
        cornerRadius = radius
        setColor(color)
    }
}
