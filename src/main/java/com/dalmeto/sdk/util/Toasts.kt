/*
 * Shows toasts on the main thread, built either from text or a string resource on a rounded dark
 * card, or from a view the caller supplies. Both builders share one weak reference to the last
 * toast. Each cancels that toast if it is still reachable, then stores its own. The View, Dialog
 * and Window overloads forward to the Context version with default styling.
 */
@file:JvmName("Toasts")

package com.dalmeto.sdk.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes

import com.dalmeto.sdk.util.co.mainScope
import com.dalmeto.sdk.util.i18n.I18n
import com.dalmeto.sdk.util.ui.Dimen
import com.dalmeto.sdk.util.ui.dp

import java.lang.ref.WeakReference

/**
 * Held weakly so this file does not keep a finished toast, or the Context it was built with,
 * alive.
 */
@Volatile
private var toast: WeakReference<Toast>? = null

/**
 * Shows a toast on the main thread; [content] is either a CharSequence or a string resource id.
 */
fun Context.toast(
  content: Any?,
  gravity: Int = Gravity.CENTER,
  x: Dimen = 0.dp,
  y: Dimen = 0.dp,
  duration: Duration = Duration.SHORT,
  background: Drawable? = null,
  textSize: Dimen = 14.dp,
  textColor: Int = Color.WHITE
) {
  mainScope {
    // Resource ids are read through a locale Context from I18n, not this Context's own resources.
    // Any other type, null included, throws.
    val toastContent: CharSequence = when (content) {
      is CharSequence -> content
      is Int -> I18n.createLocaleContext(this@toast).resources.getString(content)
      else -> throw IllegalArgumentException("only supported type of content is  CharSequence or String res id")
    }
    val density = resources.displayMetrics.density

    val lToast = Toast.makeText(this@toast, toastContent, duration.value)

    val layout = FrameLayout(this@toast)
    // With no background supplied, a drawable with a 6dp radius is used. Padding is 16dp by 9dp,
    // scaled by density; at density 3, 16dp gives 48px.
    layout.background = background ?: ToastDrawable(
      radius = density * 6,
      color = 0xf2161718.toInt()
    )
    layout.setPadding(
      (density * 16).toInt(), (density * 9).toInt(),
      (density * 16).toInt(), (density * 9).toInt()
    )

    val textView = TextView(this@toast)
    textView.gravity = Gravity.CENTER
    textView.text = toastContent
    textView.includeFontPadding = false
    // calcDimen yields pixels, so the size is set in PX to avoid scaling it twice.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.calcDimen(this@toast).toFloat())
    textView.setTextColor(textColor)
    layout.addView(textView)

    lToast.view = layout

    lToast.setGravity(
      gravity,
      x.calcDimen(this@toast),
      y.calcDimen(this@toast)
    )

    toast?.get()?.cancel()
    toast = WeakReference(lToast)
    lToast.show()
  }
}

@JvmOverloads
fun Context.toast(view: View, block: (Toast) -> Unit = { }) {
  mainScope {
    toast?.get()?.cancel()

    val lToast = Toast(this@toast)
    lToast.view = view
    lToast.duration = Toast.LENGTH_SHORT
    lToast.setGravity(Gravity.CENTER, 0, 0)
    // Runs after the defaults and before show, so the block can override duration, gravity or
    // view.
    block(lToast)
    toast = WeakReference(lToast)
    lToast.show()
  }
}

fun Context.toast(message: CharSequence) = toast(content = message)
fun Context.toast(@StringRes res: Int) = toast(content = res)
fun View.toast(message: CharSequence) = context.toast(message)
fun View.toast(@StringRes res: Int) = context.toast(res)
fun Dialog.toast(message: CharSequence) = context.toast(message)
fun Dialog.toast(@StringRes res: Int) = context.toast(res)
fun Window.toast(message: CharSequence) = context.toast(message)
fun Window.toast(@StringRes res: Int) = context.toast(res)
