/*
 * Supplies READ_EXTERNAL_STORAGE and its request code, so BasePermissionHandler's logic checks and
 * requests storage reading.
 */
package com.bratetia.x3sdk.permission;

import android.Manifest;

import com.bratetia.x3sdk.base.SDKConstants;

public class ReadStoragePermissionHandler extends BasePermissionHandler {
    @Override
    public String getPermissionManifest() {
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public int getRequestCode() {
        return SDKConstants.REQUEST_CODE_READ_STORAGE_PERMISSION;
    }
}
