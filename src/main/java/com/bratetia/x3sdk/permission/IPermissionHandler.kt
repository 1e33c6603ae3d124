/*
 * A permission handler provides its manifest permission name and request code, a check that
 * returns an int status, and a request that reports granted or not through an optional callback.
 */
package com.bratetia.x3sdk.permission

import android.app.Activity

interface IPermissionHandler {
    fun getPermissionManifest(): String

    fun checkPermission(activity: Activity): Int

    fun requestPermission(activity: Activity, onRequestPermissionCallback: ((Boolean) -> Unit?)?)

    fun getRequestCode(): Int
}
