// Stand-in for the Unity engine's camera object (its class is named a): the camera manager in
// field b and the preview's capture request builder in field t, which the engine submits and
// CameraCharacteristicsBridge tunes. The stand-in submits nothing.
package com.unity3d.player;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraMetadataNative;

class a {
    private final CameraManager b;
    private final CaptureRequest.Builder t;

    a(Context context) {
        b = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        t = new CaptureRequest.Builder(new CameraMetadataNative(), false, -1, null, null);
    }
}
