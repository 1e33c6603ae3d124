package com.bratetia.x3sdk.permission;

import android.Manifest;

public class ReadStoragePermissionHandler extends BasePermissionHandler {
    @Override
    public String getPermissionManifest() {
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public int getRequestCode() {
        return 1101;
    }
}
