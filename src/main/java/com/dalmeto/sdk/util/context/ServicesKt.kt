/*
 * Exposes typed system services on any Context as extension properties, and each one looks its
 * service up by name and casts it to the expected manager type.
 */
package com.dalmeto.sdk.util.context

import android.app.AlarmManager
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.LayoutInflater
import android.view.WindowManager

/**
 * Because T is reified, the cast is checked at runtime, so a null or wrongly typed service throws
 * instead of being returned.
 */
private inline fun <reified T> Context.systemService(name: String): T {
    return getSystemService(name) as T
}

val Context.windowManager: WindowManager get() = systemService(Context.WINDOW_SERVICE)

val Context.layoutInflater: LayoutInflater get() = systemService(Context.LAYOUT_INFLATER_SERVICE)

val Context.alarmManager: AlarmManager get() = systemService(Context.ALARM_SERVICE)

val Context.displayManager: DisplayManager get() = systemService(Context.DISPLAY_SERVICE)
