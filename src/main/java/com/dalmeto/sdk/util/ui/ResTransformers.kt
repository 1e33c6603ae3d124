@file:JvmName("ResTransformers")

package com.dalmeto.sdk.util.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import com.dalmeto.sdk.util.context.UiAdaptContext
import kotlin.math.max
import kotlin.math.min

/** Runs the transformer on the context (in place) and gives it back. */
fun ResTransformer.transform(context: Context): Context = invoke(context)

/** Then runs other. */
fun ResTransformer.combine(other: ResTransformer): ResTransformer = onAcceptTransform {
    other(context).resources
}

/** A new context whose resources are this transformer's result on the context's. */
fun ResTransformer.createAdaptContext(context: Context): Context = UiAdaptContext(context) { invoke(it) }

/**
 * Keeps the screen at least w:h long: on a squarer screen the short edge is cut to long * h / w.
 */
fun ResTransformer.minAspectRatio(w: Int, h: Int): ResTransformer = onAcceptTransform {
    val dm = DisplayMetrics().apply { setTo(displayMetrics) }
    val long = max(dm.widthPixels, dm.heightPixels)
    val short = min(dm.widthPixels, dm.heightPixels)
    val cut = long * min(w, h) / max(w, h)
    if (short > cut) {
        if (dm.widthPixels < dm.heightPixels) dm.widthPixels = cut else dm.heightPixels = cut
    }
    scaled(dm, dm.density, configuration.fontScale)
}

/** Sets the density so that the short edge is dp wide. */
fun ResTransformer.adaptShortEdge(dp: Int): ResTransformer = onAcceptTransform {
    val density = min(displayMetrics.widthPixels, displayMetrics.heightPixels).toFloat() / dp
    scaled(displayMetrics, density, configuration.fontScale)
}

/** As adaptShortEdge, and the system's font scale is ignored. */
fun ResTransformer.ignoreSystemChanged(dp: Int): ResTransformer = onAcceptTransform {
    val density = min(displayMetrics.widthPixels, displayMetrics.heightPixels).toFloat() / dp
    scaled(displayMetrics, density, 1f)
}

/** Resources with these pixels, this density and font scale, and the configuration to match. */
private fun TransformScope.scaled(dm: DisplayMetrics, density: Float, fontScale: Float): Resources {
    val metrics = DisplayMetrics().apply {
        setTo(dm)
        this.density = density
        densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
        scaledDensity = density * fontScale
    }
    val config = Configuration(configuration).apply {
        this.fontScale = fontScale
        densityDpi = metrics.densityDpi
        screenWidthDp = (metrics.widthPixels / density).toInt()
        screenHeightDp = (metrics.heightPixels / density).toInt()
        smallestScreenWidthDp = min(screenWidthDp, screenHeightDp)
    }
    return createConfigurationContext(config).resources.apply { displayMetrics.setTo(metrics) }
}
