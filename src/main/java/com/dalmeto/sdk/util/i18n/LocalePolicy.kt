package com.dalmeto.sdk.util.i18n

/** Which locale localized resources follow. */
enum class LocalePolicy {
    /** The app's own locale (Locale.getDefault(), which the game sets to its language). */
    APP,
    /** The system's locale, whatever the app has set. */
    SYSTEM
}
