/*
 * Builds adapted contexts. stdAdapt trims the context and then calls adapt with 390. legacyAdapt
 * wraps this context in a transformer that chains a 16:9 minimum aspect ratio, a 375 short-edge
 * basis and localization. RemoveItemDialog uses legacyAdapt.
 */
@file:JvmName("UiAdaptKt")
package com.beltador.login.util

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import com.dalmeto.sdk.util.ui.ResTransformer
import com.dalmeto.sdk.util.ui.adapt
import com.dalmeto.sdk.util.ui.adaptShortEdge
import com.dalmeto.sdk.util.ui.createAdaptContextOnOrigin
import com.dalmeto.sdk.util.i18n.localize
import com.dalmeto.sdk.util.ui.minAspectRatio
import com.dalmeto.sdk.util.ui.trim

fun Context.stdAdapt(): Context {
    return trim().adapt(390)
}

fun Context.legacyAdapt(): Context =
    createAdaptContextOnOrigin(
        ResTransformer.Default.minAspectRatio(16, 9).adaptShortEdge(375).localize(),
        this
    )

// Currently a no-op: configuration changes are not forwarded to the block.
inline fun Dialog.onConfigurationChanged(block: (Configuration) -> Unit) {
}
