package com.beltador.gamelib.permission;

import androidx.core.app.ActivityCompat;

import com.beltador.gamelib.utils.PcActivityManager;

/**
 * Asks the user for one permission over the top activity; the activity's result comes back through
 * the page bridges (WebManager) to onRequestPermissionsResult. A new request replaces one still waiting.
 */
public class PermissionProcessor {
    public static final int REQUEST_CODE = 0x3e02;
    private static IPermissionGrantCallback pending;

    public static void requestPermission(String permission, IPermissionGrantCallback callback) {
        pending = callback;
        PermissionInfoUtils.setRequested(permission);
        ActivityCompat.requestPermissions(PcActivityManager.getTopActivity(), new String[]{permission}, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IPermissionGrantCallback callback = pending;
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        pending = null;
        callback.result(requestCode);
    }
}
