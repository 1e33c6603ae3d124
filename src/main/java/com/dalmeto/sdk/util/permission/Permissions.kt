package com.dalmeto.sdk.util.permission

import android.content.pm.PackageManager
import com.dalmeto.sdk.util.context
import com.dalmeto.sdk.util.tryGet

object Permissions {
    /** Whether the app holds the permission; null when it can't be told. */
    @JvmStatic
    fun hasCompliancePermission(permission: String): Boolean? = tryGet {
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }
}
