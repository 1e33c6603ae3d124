// Stand-in for the Unity engine's camera wrapper: it keeps the engine's camera object in its
// field b, where CameraCharacteristicsBridge looks for it.
package com.unity3d.player;

import android.content.Context;

public class Camera2Wrapper {
    private final a b;

    public Camera2Wrapper(Context context) {
        b = new a(context);
    }
}
