package com.dalmeto.sdk.util.i18n

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

object I18n {

    fun locale(policy: LocalePolicy): Locale = when (policy) {
        LocalePolicy.APP -> Locale.getDefault()
        LocalePolicy.SYSTEM -> Resources.getSystem().configuration.locales[0]
    }

    /**
     * A context whose resources are in the app's locale; its display metrics stay those of context.
     */
    @JvmStatic
    fun createLocaleContext(context: Context): Context {
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale(LocalePolicy.APP))
        return context.createConfigurationContext(config).apply {
            resources.displayMetrics.setTo(context.resources.displayMetrics)
        }
    }
}
