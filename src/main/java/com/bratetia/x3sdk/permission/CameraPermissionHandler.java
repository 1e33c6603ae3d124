package com.bratetia.x3sdk.permission;

import android.Manifest;

public class CameraPermissionHandler extends BasePermissionHandler {
    @Override
    public String getPermissionManifest() {
        return Manifest.permission.CAMERA;
    }

    @Override
    public int getRequestCode() {
        return 1103;
    }
}
