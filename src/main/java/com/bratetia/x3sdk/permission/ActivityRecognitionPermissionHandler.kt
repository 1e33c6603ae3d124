/*
 * Handles the activity-recognition permission, which Android requires only from Q (API 29). Below
 * Q the check reports granted and the request calls back true at once without asking; from Q both
 * go to the base handler.
 */
package com.bratetia.x3sdk.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import com.bratetia.x3sdk.base.SDKConstants

//运动权限
class ActivityRecognitionPermissionHandler : BasePermissionHandler() {

    override fun getPermissionManifest(): String {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            return Manifest.permission.ACTIVITY_RECOGNITION
        }
        // Below Q there is no permission name to check, so an empty string is returned.
        return ""
    }

    override fun checkPermission(activity: Activity): Int {


        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            return PackageManager.PERMISSION_GRANTED
        }

        return super.checkPermission(activity)
    }

    override fun requestPermission(activity: Activity,
                                   onRequestPermissionCallback: ((Boolean) -> Unit?)?) {


        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            onRequestPermissionCallback?.invoke(true)
            return
        }

        super.requestPermission(activity, onRequestPermissionCallback)
    }

    override fun getRequestCode(): Int {
       return SDKConstants.REQUEST_CODE_ACTIVITY_RECOGNITION_PERMISSION
    }
}
