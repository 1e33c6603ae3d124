package com.dalmeto.sdk.util.i18n

import android.content.Context
import android.content.res.Configuration
import com.dalmeto.sdk.util.context.UiAdaptContext
import com.dalmeto.sdk.util.ui.ResTransformer

/**
 * This context in the app's locale. An adapted context keeps its adaption and is localized in
 * place; any other gets a new locale context.
 */
fun Context.localize(): Context =
    if (this is UiAdaptContext) ResTransformer.Default.localize(LocalePolicy.APP)(this)
    else I18n.createLocaleContext(this)

/** Adds a step that sets the locale the policy names. */
fun ResTransformer.localize(policy: LocalePolicy = LocalePolicy.APP): ResTransformer = onAcceptTransform {
    val config = Configuration(configuration)
    config.setLocale(I18n.locale(policy))
    createConfigurationContext(config).resources
}
