/*
 * Provides default permission handling that subclasses adapt by overriding the permission name and
 * request code; checkPermission maps Android's result to 0, 1 or 2 using the requested flag.
 */
package com.bratetia.x3sdk.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Process

open class BasePermissionHandler : IPermissionHandler {


    /**
     * Set once a request has been issued and never reset here; it separates never-asked (2) from
     * denied (1).
     */
    var requested = false

    override fun getPermissionManifest(): String {
        return ""
    }

    // 0: 已授权, 2: 尚未请求过, 1: 请求后被拒绝
    override fun checkPermission(activity: Activity): Int {
        val result = activity.checkPermission(
            getPermissionManifest(),
            Process.myPid(),
            Process.myUid()
        )
        return when {
            result == PackageManager.PERMISSION_GRANTED -> {
                0
            }

            !requested -> {
                2
            }
            else -> {
                1
            }
        }
    }


    override fun requestPermission(
        activity: Activity,
        onRequestPermissionCallback: ((Boolean) -> Unit?)?
    ) {
       // The callback is not invoked; the result arrives through the activity's permission-result
       // handling under getRequestCode().
       activity.requestPermissions(
            arrayOf(getPermissionManifest()),
            getRequestCode()
        )
        requested = true
    }

    override fun getRequestCode(): Int {
        return 0
    }

}
