package com.dalmeto.sdk.util.ui

import android.content.Context

/** A size in dp, px or sp; calcDimen gives it in pixels for the context. */
sealed class Dimen(val value: Int) {
    abstract fun calcDimen(context: Context): Int

    class Dp(value: Int) : Dimen(value) {
        override fun calcDimen(context: Context) = context.dp(value)
    }

    class Px(value: Int) : Dimen(value) {
        override fun calcDimen(context: Context) = value
    }

    class Sp(value: Int) : Dimen(value) {
        override fun calcDimen(context: Context) = context.sp(value.toFloat())
    }
}
