// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): the engine is not
// rebuilt. It holds only what the project reaches: the current activity, the soft-input dialog and
// the camera objects that the bridges find by reflection, and UnitySendMessage, which prints.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    private final k mSoftInputDialog;
    private final Camera2Wrapper m_Camera2Wrapper;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        mSoftInputDialog = new k(activity);
        m_Camera2Wrapper = new Camera2Wrapper(activity);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
