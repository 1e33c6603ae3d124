package com.bratetia.x3sdk.permission;

import android.Manifest;

import com.bratetia.x3sdk.base.SDKConstants;

public class WriteStoragePermissionHandler extends BasePermissionHandler {
    @Override
    public String getPermissionManifest() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    @Override
    public int getRequestCode() {
        // Must stay equal to the REQUEST_CODE_WRITE_STORAGE_PERMISSION key in
        // UnityPermissionBridge.init, or results for this permission report type 0.
        return SDKConstants.REQUEST_CODE_WRITE_STORAGE_PERMISSION;
    }
}
