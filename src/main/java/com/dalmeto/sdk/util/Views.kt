/*
 * Kotlin shortcuts for views: click and focus listeners, lazy findViewById delegates, a
 * text-change callback, reading a TextView's length limit, boolean visibility properties, and
 * inset handling that waits for attachment. The click and focus helpers replace any earlier
 * listener of that kind. Text watchers accumulate instead.
 */
@file:JvmName("Views")

package com.dalmeto.sdk.util

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.widget.TextView

import androidx.annotation.IdRes

import com.dalmeto.sdk.util.internal.view.OptionalClickListener

/** 匹配父容器 */
const val match_parent = ViewGroup.LayoutParams.MATCH_PARENT

/** 包裹内容 */
const val wrap_content = ViewGroup.LayoutParams.WRAP_CONTENT

@JvmOverloads
fun View.onClick(debounce: Long = 0L, block: () -> Unit) = setOnClickListener(OptionalClickListener(debounce, block))
fun View.onFocusChanged(block: (Boolean) -> Unit) = setOnFocusChangeListener { _, hasFocus -> block(hasFocus) }

/**
 * The lookup runs on first access and its result is then cached, so the delegate can be declared
 * before the layout exists.
 */
inline fun <reified T : View> Dialog.find(@IdRes id: Int): Lazy<T> = lazy { findViewById<T>(id) }

inline fun <reified T : View> Activity.find(@IdRes id: Int): Lazy<T> = lazy { findViewById<T>(id) }

inline fun <reified T : View> View.find(@IdRes id: Int): Lazy<T> = lazy { findViewById<T>(id) }

inline fun <reified T : View> Window.find(@IdRes id: Int): Lazy<T> = lazy { findViewById<T>(id) }

fun TextView.onTextChanged(block: (Editable) -> Unit) = addTextChangedListener(object : TextWatcher {
  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
  override fun afterTextChanged(s: Editable) = block(s)
})

val TextView.maxLength: Int
  get() {
    // Only the first LengthFilter counts. With none, the limit is Int.MAX_VALUE.
    val lengthFilter = filters.firstOrNull { it is InputFilter.LengthFilter } as InputFilter.LengthFilter?
    return lengthFilter?.max ?: Int.MAX_VALUE
  }

/** visibility boolean */
var View.visible: Boolean
  get() = visibility == View.VISIBLE
  set(value) {
    // False hides with GONE, so the view gives up its layout space.
    visibility = if (value) View.VISIBLE else View.GONE
  }

/** visibility boolean */
var View.invisible: Boolean
  get() = visibility == View.INVISIBLE
  set(value) {
    // False always yields VISIBLE, so invisible = false on a GONE view shows it.
    visibility = if (value) View.INVISIBLE else View.VISIBLE
  }

/** visibility boolean */
var View.gone: Boolean
  get() = visibility == View.GONE
  set(value) {
    visibility = if (value) View.GONE else View.VISIBLE
  }

/**
 * 沉浸式
 */
inline fun View.onApplyWindowInset(crossinline applyInsets: (View, WindowInsets) -> Any?) {
  // The callback's result is used only if it is a WindowInsets. Unit, null or anything else passes
  // the original insets on.
  setOnApplyWindowInsetsListener { v, insets ->
    (applyInsets(v, insets) as? WindowInsets) ?: insets
  }
  if (isAttachedToWindow) {
    requestApplyInsets()
  } else {
    // request insets once the view gets attached
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        // Removed first so the request fires only on the first attach.
        v.removeOnAttachStateChangeListener(this)
        requestApplyInsets()
      }
      override fun onViewDetachedFromWindow(v: View) = Unit
    })
  }
}
