/*
 * Unity's player activity with the delegate and the platform SDK wired in. Each call goes first to
 * Unity's own handling, then to the delegate; activity results, permission results and new intents
 * then go on to XApplication, last of all.
 */
package com.bratetia.x3sdk;

import android.content.Intent;
import android.os.Bundle;

import com.dalmeto.sdk.core.XApplication;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class X3UnityPlayerActivityForPaperSDK extends UnityPlayerActivity {
    /**
     * Built with true, where the NoSDK activity passes false; each activity instance has its own
     * delegate.
     */
    private final X3UnityPlayerActivityDelegate delegate = new X3UnityPlayerActivityDelegate(true);

    /**
     * Exposes Unity's protected player field to callers.
     */
    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so mUnityPlayer already exists when it is handed over with
        // the launch intent.
        delegate.onCreate(savedInstanceState, mUnityPlayer, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
        // XApplication sees the result after the delegate.
        XApplication.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // XApplication gets the permission outcome after the delegate has handled it.
        XApplication.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents go to XApplication only; the delegate is not told.
        XApplication.onNewIntent(this, intent);
    }
}
