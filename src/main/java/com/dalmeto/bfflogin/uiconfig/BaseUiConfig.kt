/*
 * Base for UI configuration holders: it keeps a parsed UiConfigEntity and a localized Context, and
 * turns optional file paths and color strings into Drawables and color ints with fallbacks. Paths
 * ending in .9.png are decoded as nine-patch drawables through NinePatchChunk, and other paths
 * through Drawable.createFromPath. A null path uses the default resource or block. Setting context
 * localizes the new value before storing it.
 */
package com.dalmeto.bfflogin.uiconfig

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

import com.dalmeto.sdk.util.application
import com.dalmeto.sdk.util.i18n.localize

import ua.anatolii.graphics.ninepatch.NinePatchChunk

abstract class BaseUiConfig {

    /**
     * Volatile so that a replaced config is visible to other threads at once.
     */
    @Volatile
    var config: UiConfigEntity = UiConfigEntity()

    /**
     * 获取当前环境的context
     */
    var context: Context = application.localize()
        set(value) {
            field = value.localize()
        }

    fun getDrawable(id: Int) = context.getDrawable(id)!!

    protected fun drawableOr(path: String?, defaultRes: Int) = drawableOr(path) { getDrawable(defaultRes) }

    protected fun drawableOr(path: String?, block: () -> Drawable): Drawable {
        // The elvis covers the whole let, so a path that fails to decode also falls back to block.
        return path?.let {
            if (it.endsWith(".9.png")) {
                ninePatchFromPath(it)
            } else {
                Drawable.createFromPath(it)
            }
        } ?: block()
    }

    @Suppress("DEPRECATION")
    protected fun ninePatchFromPath(path: String): Drawable? {
        val bitmap = BitmapFactory.decodeFile(path)

        return NinePatchChunk.create9PatchDrawable(context, bitmap, null)
    }

    companion object {

        /**
         *  按[Pair.first]中的状态数组[StateSet]顺序添加对应[Pair.second]中用于显示的[Drawable]
         *  @see StateSet
         */
        @JvmStatic
        fun stateListDrawable(vararg pairs: Pair<IntArray, Drawable>): StateListDrawable {
            return StateListDrawable().apply {
                // StateListDrawable uses the first added state set that matches, so more specific
                // states must come before general ones such as an empty array.
                pairs.forEach {
                    addState(it.first, it.second)
                }
            }
        }

        /**
         * 解析十六进制颜色使用默认的值
         */
        @JvmStatic
        fun colorOrValue(htmlColor: String?, defaultColor: Long): Int = htmlColor?.let { Color.parseColor(it) } ?: defaultColor.toInt()

        /**
         * 解析十六进制颜色使用默认的值
         */
        @JvmStatic
        fun colorOrValue(htmlColor: String?, defaultColor: Int): Int = htmlColor?.let { Color.parseColor(it) } ?: defaultColor
    }
}
