/*
 * Supplies the camera permission and its request code to the checking and requesting logic in
 * BasePermissionHandler.
 */
package com.bratetia.x3sdk.permission;

import android.Manifest;

import com.bratetia.x3sdk.base.SDKConstants;

public class CameraPermissionHandler extends BasePermissionHandler {
    @Override
    public String getPermissionManifest() {
        return Manifest.permission.CAMERA;
    }

    @Override
    public int getRequestCode() {
        return SDKConstants.REQUEST_CODE_CAMERA_PERMISSION;
    }
}
