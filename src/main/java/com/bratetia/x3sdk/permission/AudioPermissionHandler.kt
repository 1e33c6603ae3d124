/*
 * Requests the microphone permission. A FIRST_REQUEST flag kept in the "x3sdk" shared preferences
 * makes the first request always show the system dialog; later requests show it only when Android
 * says a rationale should be shown.
 */
package com.bratetia.x3sdk.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import com.bratetia.x3sdk.base.SDKConstants

//录音
class AudioPermissionHandler : BasePermissionHandler() {

    override fun getPermissionManifest(): String {
        return Manifest.permission.RECORD_AUDIO
    }

    /**
     * The callback is not invoked here; the answer comes back through the activity's
     * permission-result handling under REQUEST_CODE_AUDIO_PERMISSION.
     */
    override fun requestPermission(
        activity: Activity,
        onRequestPermissionCallback: ((Boolean) -> Unit?)?
    ) {


        val sp = activity.getSharedPreferences("x3sdk", Context.MODE_PRIVATE)
        val firstRequest = sp.getBoolean("FIRST_REQUEST", true)

        val shouldShowRequestPermissionRationale =
            activity.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)

        // The very first call always asks and saves the flag in "x3sdk" prefs. It sets requested
        // before returning, so checkPermission reports the user's answer afterwards.
        if (firstRequest) {
            activity.requestPermissions(
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    SDKConstants.REQUEST_CODE_AUDIO_PERMISSION
            )
            sp.edit().putBoolean("FIRST_REQUEST", false).apply()
            requested = true
            return
        }

        //第二次请求权限，或者已经拒绝权限，再次请求
        if (shouldShowRequestPermissionRationale) {
            // Rationale is true after an earlier denial without "don't ask again", so the dialog
            // can still be shown.
            activity.requestPermissions(
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    SDKConstants.REQUEST_CODE_AUDIO_PERMISSION
            )
        } else {
            //用户可能手动配置了权限,或者用户设置不再提示
            checkPermission(activity)
        }
        // requested is set on every path, so a later checkPermission returns 1 rather than 2 while
        // the permission is not granted.
        requested = true
    }

    override fun getRequestCode(): Int {
       return SDKConstants.REQUEST_CODE_AUDIO_PERMISSION
    }
}
