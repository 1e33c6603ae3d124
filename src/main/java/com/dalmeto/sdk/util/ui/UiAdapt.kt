/*
 * Entry points for UI adaptation: the adapt functions build a ResTransformer chain with a minimum
 * aspect ratio, short-edge scaling to a design width and, by default, a localize(LocalePolicy.APP)
 * transform, then turn it into a context with createAdaptContext. The deprecated adapt family
 * defaults to 360 dp with a 16:9 minimum ratio, and adapt2 defaults to 390 dp with a 39:18 ratio.
 * The overloads with fewer arguments forward to the full forms using those same defaults.
 * trimAdapt and widthAdapt apply TrimAdapter and WidthAdapter directly to the given context's
 * resources, while trim routes trimAdapt through adaptContext.
 */
@file:JvmName("UiAdapt")

package com.dalmeto.sdk.util.ui

import android.content.Context
import com.dalmeto.sdk.util.context.adaptContext
import com.dalmeto.sdk.util.i18n.LocalePolicy
import com.dalmeto.sdk.util.i18n.localize

/*
 * 安卓适配工具，提供各种UI适配功能
 */

/**
 * 旧版设计稿的基础宽度（单位：dp）
 */
@Deprecated("legacy design width", ReplaceWith("STD_WIDTH"))
const val BASE_WIDTH = 360

/**
 * 旧版设计稿的基础宽度（单位：dp）
 */
private const val LEGACY_WIDTH = 360

/**
 * 新版设计稿的基础宽度（单位：dp）
 */
const val STD_WIDTH = 390

/**
 * 大屏的最小宽度阈值（单位：dp）
 */
const val TRIM_WIDTH = 600

/**
 * 以最小宽高比16:9、按baseWidth适配短边，再叠加transform，创建适配后的上下文
 */
@Deprecated(message = "adapt2")
fun Context.adapt(
    baseWidth: Int = BASE_WIDTH,
    transform: ResTransformer = ResTransformer.Default.localize(LocalePolicy.APP)
) = ResTransformer.Default.minAspectRatio(16, 9).adaptShortEdge(baseWidth)
    .combine(transform)
    .createAdaptContext(this)


/**
 * 以最小宽高比39:18、按baseWidth适配短边，再叠加transform，创建适配后的上下文
 */
fun Context.adapt2(
    baseWidth: Int = STD_WIDTH,
    transform: ResTransformer = ResTransformer.Default.localize(LocalePolicy.APP)
) = ResTransformer.Default.minAspectRatio(39, 18).adaptShortEdge(baseWidth)
    .combine(transform)
    .createAdaptContext(this)

/**
 * 同等这些的代码
 *
 * ```kotlin
 * DesignContext(this, adapter).localize()
 * ```
 */
fun Context.adapt(adapter: (Context) -> Unit) =
    DesignContext(this, object : UiAdapter {
        // Only adapt is forwarded to the lambda, so reConfiguration keeps the UiAdapter default
        // that returns its context unchanged; the DesignContext built from it is then passed
        // through localize.
        override fun adapt(base: Context) = adapter(base)
    }).localize()

/**
 * 同等这些的代码
 *
 * ```kotlin
 * adaptContext {
 *     TrimAdapter.adapt(this, trimDp)
 *     return this
 * }
 * ```
 */
fun Context.trim(trimDp: Int = 400) = adaptContext(this) { trimAdapt(it, trimDp); it }

/**
 * 同等这些的代码
 *
 * ```kotlin
 * TrimAdapter.adapt(context, trimDp)
 * ```
 */
fun trimAdapt(context: Context, trimDp: Int = 400) = TrimAdapter.adapt(context, trimDp)

/**
 * 同等这些的代码
 *
 *```kotlin
 * 修改显示宽度为widthDp
 * WidthAdapter.adapt(context, widthDp)
 * ```
 */
fun widthAdapt(context: Context, widthDp: Int = BASE_WIDTH) =
    WidthAdapter.adapt(context, widthDp)


/**
 * 同等代码
 *
 * ```kotlin
 * adapt(360, ResTransformer.Default.localize(LocalePolicy.APP))
 * ```
 */
@Deprecated(message = "adapt2")
fun Context.adapt() = adapt(BASE_WIDTH, ResTransformer.Default.localize(LocalePolicy.APP))

/**
 * This overload keeps the localize(LocalePolicy.APP) transform and lets the caller choose only the
 * width: adapt(320) scales the short edge to 320 dp under the 16:9 minimum aspect ratio.
 */
@Deprecated(message = "adapt2")
fun Context.adapt(baseWidth: Int) =
    adapt(baseWidth, ResTransformer.Default.localize(LocalePolicy.APP))

/**
 * 同等代码
 *
 * ```kotlin
 * adapt2(390, ResTransformer.Default.localize(LocalePolicy.APP))
 * ```
 */
fun Context.adapt2() =
    adapt2(STD_WIDTH, ResTransformer.Default.localize(LocalePolicy.APP))

/**
 * 同等代码
 *
 * ```kotlin
 * adapt2(baseWidth, ResTransformer.Default.localize(LocalePolicy.APP))
 * ```
 */
fun Context.adapt2(baseWidth: Int) =
    adapt2(baseWidth, ResTransformer.Default.localize(LocalePolicy.APP))

/**
 * 同等代码
 *
 * ```kotlin
 * trim(400)
 * ```
 */
fun Context.trim() = trim(400)

/**
 * 同等代码
 *
 * ```kotlin
 * trimAdapt(context, 400)
 * ```
 */
fun trimAdapt(context: Context) = trimAdapt(context, 400)

/**
 * 同等代码
 *
 * ```kotlin
 * widthAdapt(context, 360)
 * ```
 */
fun widthAdapt(context: Context) = widthAdapt(context, BASE_WIDTH)

/** A context on [origin] whose resources [transformer] has adapted. */
fun createAdaptContextOnOrigin(transformer: ResTransformer, origin: Context) =
    adaptContext(origin) { transformer(it) }
