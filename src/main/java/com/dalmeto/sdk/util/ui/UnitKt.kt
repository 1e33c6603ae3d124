@file:JvmName("UnitKt")

package com.dalmeto.sdk.util.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window

/**
 * 将整数包装为dp单位的[Dimen]
 */
val Int.dp: Dimen get() = Dimen.Dp(this)

/**
 * 将整数包装为px单位的[Dimen]
 */
val Int.px: Dimen get() = Dimen.Px(this)

/**
 * 将整数包装为sp单位的[Dimen]
 */
val Int.sp: Dimen get() = Dimen.Sp(this)

/**
 * 根据当前上下文获取dp对应的px
 *
 * @param value dp值
 * @return 对应的px值
 */
fun Context.dp(value: Int): Int = (resources.displayMetrics.density * value).toInt()

/**
 * 根据对话框获取dp对应的px
 *
 * @param value dp值
 * @return 对应的px值
 */
fun Dialog.dp(value: Int): Int = context.dp(value)

/**
 * 根据窗口获取dp对应的px
 *
 * @param value dp值
 * @return 对应的px值
 */
fun Window.dp(value: Int): Int = context.dp(value)

/**
 * 根据视图获取dp对应的px
 *
 * @param value dp值
 * @return 对应的px值
 */
fun View.dp(value: Int): Int = context.dp(value)

/**
 * 根据当前上下文获取dp对应的px
 *
 * @param value dp值
 * @return 对应的px值
 */
fun Context.dp(value: Float): Int = (resources.displayMetrics.density * value).toInt()

/**
 * 根据对话框获取dp对应的px
 *
 * @param value dp值
 * @return 对应的px值
 */
fun Dialog.dp(value: Float): Int = context.dp(value)

/**
 * 根据窗口获取dp对应的px
 *
 * @param value dp值
 * @return 对应的px值
 */
fun Window.dp(value: Float): Int = context.dp(value)

/**
 * 根据视图获取dp对应的px
 *
 * @param value dp值
 * @return 对应的px值
 */
fun View.dp(value: Float): Int = context.dp(value)

/**
 * 根据当前上下文获取sp对应的px
 *
 * @param value sp值
 * @return 对应的px值
 */
fun Context.sp(value: Float): Int = (resources.displayMetrics.scaledDensity * value).toInt()

/**
 * 根据对话框获取sp对应的px
 *
 * @param value sp值
 * @return 对应的px值
 */
fun Dialog.sp(value: Float): Int = context.sp(value)

/**
 * 根据窗口获取sp对应的px
 *
 * @param value sp值
 * @return 对应的px值
 */
fun Window.sp(value: Float): Int = context.sp(value)

/**
 * 根据视图获取sp对应的px
 *
 * @param value sp值
 * @return 对应的px值
 */
fun View.sp(value: Float): Int = context.sp(value)
