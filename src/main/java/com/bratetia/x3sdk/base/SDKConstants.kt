/*
 * Holds the fixed request codes the SDK sends with permission and album requests so that results
 * can be matched; permission codes use 1100 to 1104 and 1125, the album 1200.
 */
package com.bratetia.x3sdk.base

class SDKConstants {

    companion object{

        const val REQUEST_CODE_AUDIO_PERMISSION = 1100 //录音权限
        const val REQUEST_CODE_READ_STORAGE_PERMISSION = 1101
        const val REQUEST_CODE_WRITE_STORAGE_PERMISSION = 1102
        const val REQUEST_CODE_CAMERA_PERMISSION = 1103
        const val REQUEST_CODE_RECOGNITION_PERMISSION = 1104

        //打开相册
        const val REQUEST_CODE_OPEN_ALBUM = 1200 //打开相册

        //运动数据
        const val REQUEST_CODE_ACTIVITY_RECOGNITION_PERMISSION = 1125
    }
}
