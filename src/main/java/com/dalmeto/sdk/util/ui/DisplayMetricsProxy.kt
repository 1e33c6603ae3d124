/*
 * Mirrors the public fields of an Android DisplayMetrics in a plain class so they can be turned
 * into, and rebuilt from, a real DisplayMetrics. from and newDisplayMetrics convert between the
 * two through the private convertTo helper, setTo(DisplayMetrics) writes this proxy's values into
 * an existing instance, and setTo(DisplayMetricsProxy) copies field by field without any
 * conversion.
 */
package com.dalmeto.sdk.util.ui

import android.util.DisplayMetrics
import com.google.gson.reflect.TypeToken
import com.dalmeto.sdk.util.gson.convert

class DisplayMetricsProxy {
    var widthPixels:Int=0
    var heightPixels:Int=0
    var density:Float=0f
    var densityDpi:Int=0
    var scaledDensity:Float=0f
    var xdpi:Float=0f
    var ydpi:Float=0f
    var noncompatWidthPixels:Int=0
    var noncompatHeightPixels:Int=0
    var noncompatDensity:Float=0f
    var noncompatDensityDpi:Int=0
    var noncompatScaledDensity:Float=0f
    var noncompatXdpi:Float=0f
    var noncompatYdpi:Float=0f
    fun setTo(dm: DisplayMetrics) {
        // Builds a fresh DisplayMetrics from this proxy, then copies it into dm in place, so dm is
        // the object that changes.
        dm.setTo(convertTo<DisplayMetrics>())
    }

    fun setTo(o: DisplayMetricsProxy) {
        widthPixels = o.widthPixels
        heightPixels = o.heightPixels
        density = o.density
        densityDpi = o.densityDpi
        scaledDensity = o.scaledDensity
        xdpi = o.xdpi
        ydpi = o.ydpi
        noncompatWidthPixels = o.noncompatWidthPixels
        noncompatHeightPixels = o.noncompatHeightPixels
        noncompatDensity = o.noncompatDensity
        noncompatDensityDpi = o.noncompatDensityDpi
        noncompatScaledDensity = o.noncompatScaledDensity
        noncompatXdpi = o.noncompatXdpi
        noncompatYdpi = o.noncompatYdpi
    }

    fun newDisplayMetrics(): DisplayMetrics {
        // The non-null assertion throws if the conversion yields null.
        return convertTo<DisplayMetrics>()!!
    }

    companion object {
        fun from(dm: DisplayMetrics): DisplayMetricsProxy {
            return dm.convertTo<DisplayMetricsProxy>()!!
        }
    }
}

// Returns the receiver itself when it already is a plain T, otherwise copies its fields into a new T through Gson.
private inline fun <reified T> Any.convertTo(): T? {
    val token = object : TypeToken<T>() {}
    // rawType equals type only for a non-generic T, so the receiver is returned as is only when
    // the instance check is exact.
    if (this is T && token.rawType == token.type) return this
    val converted: Any? = this.convert(token.type)
    return converted as T?
}
