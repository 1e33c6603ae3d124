package com.bratetia.x3sdk.permission;

import android.Manifest;

public class WriteStoragePermissionHandler extends BasePermissionHandler {
    @Override
    public String getPermissionManifest() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    @Override
    public int getRequestCode() {
        // Must stay equal to the 1102 key in UnityPermissionBridge.init, or results for this
        // permission report type 0.
        return 1102;
    }
}
