/*
 * The same Unity activity without XApplication. The delegate, built with false, gets onCreate,
 * activity results and permission results, each after Unity's own handling, and new intents are
 * left to Unity alone.
 */
package com.bratetia.x3sdk;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class X3UnityPlayerActivityNoSDK extends UnityPlayerActivity {
    private final X3UnityPlayerActivityDelegate delegate = new X3UnityPlayerActivityDelegate(false);

    /**
     * Exposes Unity's protected player field to callers.
     */
    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super.onCreate, so mUnityPlayer exists when it is passed on.
        delegate.onCreate(savedInstanceState, mUnityPlayer, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
