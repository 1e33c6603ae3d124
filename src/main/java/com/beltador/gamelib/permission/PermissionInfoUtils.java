package com.beltador.gamelib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.PCPrefer;
import com.beltador.gamelib.model.bean.PermissionInfo;
import com.beltador.gamelib.utils.PcActivityManager;

/**
 * A permission's state: granted; requested (PermissionProcessor asked for it before, kept in
 * PCPrefer); ask: not granted and not yet requested, or the system would still show the request
 * (the user has not denied it for good).
 */
public class PermissionInfoUtils {
    private static final String KEY_REQUESTED = "permission_requested_";

    public static void getPermissionInfo(String permission, IGetPermissionInfoCallback callback) {
        PermissionInfo info = new PermissionInfo();
        info.setGranted(DALREMEX.getInstance().getApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        info.setRequested(PCPrefer.getInt(KEY_REQUESTED + permission, 0) == 1);
        Activity activity = PcActivityManager.getTopActivity();
        info.setAsk(!info.isGranted() && (!info.isRequested()
                || (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))));
        callback.result(info);
    }

    static void setRequested(String permission) {
        PCPrefer.setInt(KEY_REQUESTED + permission, 1);
    }
}
