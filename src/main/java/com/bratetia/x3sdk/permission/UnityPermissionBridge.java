/*
 * Lets Unity check and request Android runtime permissions by integer type: each type picks a
 * handler, and each result comes back by request code and is sent on to PFCommonBridge as that
 * type, with 1 for granted or 0 otherwise. init fills both shared maps and must run first; before
 * it, every type uses the default handler and every result reports type 0. The two maps must
 * agree, since a handler's request code is the only way a result is traced back to its type.
 */
package com.bratetia.x3sdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.bratetia.x3sdk.base.SDKConstants;
import com.bratetia.x3sdk.common.PFCommonBridge;
import com.bratetia.x3sdk.common.SDKBuzyType;
import com.bratetia.x3sdk.common.X3Log;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityPermissionBridge {

    /**
     * Fallback for any type not registered in init.
     */
    private static DefaultPermissionHandler s_Default = new DefaultPermissionHandler();

    private static Map<Integer, BasePermissionHandler> handlerMap = new HashMap<>();
    private static Map<Integer, Integer> requestCodeToPermissionType = new HashMap<>();

    public static void init() {
        handlerMap.put(12, new AudioPermissionHandler());
        handlerMap.put(25, new WriteStoragePermissionHandler());
        handlerMap.put(24, new ReadStoragePermissionHandler());
        handlerMap.put(6, new CameraPermissionHandler());
        handlerMap.put(29, new ActivityRecognitionPermissionHandler());

        // request code -> permission type
        requestCodeToPermissionType.put(SDKConstants.REQUEST_CODE_AUDIO_PERMISSION, 12);
        // Each key must equal the handler's getRequestCode(). WriteStoragePermissionHandler
        // returns REQUEST_CODE_WRITE_STORAGE_PERMISSION, so its result maps back to type 25.
        requestCodeToPermissionType.put(SDKConstants.REQUEST_CODE_WRITE_STORAGE_PERMISSION, 25);
        requestCodeToPermissionType.put(SDKConstants.REQUEST_CODE_READ_STORAGE_PERMISSION, 24);
        requestCodeToPermissionType.put(SDKConstants.REQUEST_CODE_CAMERA_PERMISSION, 6);
        requestCodeToPermissionType.put(SDKConstants.REQUEST_CODE_ACTIVITY_RECOGNITION_PERMISSION, 29);
    }

    public static int checkPermission(int permissionType) {
        Activity activity = UnityPlayer.currentActivity;

        X3Log.d("PermissionBridge", "checkPermission,type=" + permissionType);

        // Unknown types, such as 7, go to s_Default instead of failing.
        BasePermissionHandler handler = handlerMap.containsKey(permissionType) ? handlerMap.get(permissionType) : s_Default;
        return handler.checkPermission(activity);
    }

    public static void requestPermission(int permissionType) {
        X3Log.d("PermissionBridge", "requestPermission,type=" + permissionType);

        Activity activity = UnityPlayer.currentActivity;
        BasePermissionHandler handler = handlerMap.containsKey(permissionType) ? handlerMap.get(permissionType) : s_Default;
        handler.requestPermission(activity, null);
    }

    public static void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {

        // Stays 0 when the request code is not one registered in init.
        int permissionType = 0;
        if (requestCodeToPermissionType.containsKey(requestCode)) {
            permissionType = requestCodeToPermissionType.get(requestCode);
        }
        // Only a single granted entry counts as success; an empty array or a result for several
        // permissions reports 0 even if every entry was granted.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PFCommonBridge.onAndroidCallback(SDKBuzyType.Permission.getValue(), permissionType, 1);
        } else {
            PFCommonBridge.onAndroidCallback(SDKBuzyType.Permission.getValue(), permissionType, 0);
        }
    }
}
