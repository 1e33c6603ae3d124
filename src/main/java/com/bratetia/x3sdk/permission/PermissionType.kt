/*
 * Lists the integer permission-type codes used to choose which permission to check or request; 0
 * means checking the app's permissions.
 */
package com.bratetia.x3sdk.permission

/**
 * 权限枚举
 */
class PermissionType {

    companion object {
        const val Default = 0 //检查App权限
        const val PermissionTypeCamera = 6 //照相
        const val PermissionTypeAudio = 12 //录音
        const val PermisstionTypeReadStorage = 24  //读存储
        const val PermisstionTypeWriteStorage = 25  //写存储
        const val PermissionTypeActivityRecognition = 29  //运动权限
    }
}
