/*
 * Bridges activity lifecycle events to DALREMEX. onCreate records an activity with DALREMEX, and
 * each event is fanned out to the delegates registered through DALREMEXCompat. Result and
 * permission callbacks are then also passed to WebManager.
 */
package com.dalmeto.sdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltador.compat.DALREMEXCompat;
import com.beltador.compat.lifecycle.SimpleActivityLifecycleDelegate;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.ui.webview.WebManager;
import com.dalmeto.sdk.core.impl.SimpleActivityCallback;

public class SdkActivityCallback extends SimpleActivityCallback {

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The stored activity is replaced only when it is missing, finishing or destroyed, so a
        // live one is kept when a second activity is created. It is set before the delegates run,
        // so they can already read it.
        Activity sdkActivity = DALREMEX.getInstance().getActivity();
        if (sdkActivity == null || sdkActivity.isFinishing() || sdkActivity.isDestroyed()) {
            DALREMEX.getInstance().setActivity(activity);
        }
        for (SimpleActivityLifecycleDelegate listener : DALREMEXCompat.getActivityLifeCycleListeners()) {
            listener.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        for (SimpleActivityLifecycleDelegate listener : DALREMEXCompat.getActivityLifeCycleListeners()) {
            listener.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SimpleActivityLifecycleDelegate listener : DALREMEXCompat.getActivityLifeCycleListeners()) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
        // and the open pages (WebManager): their file chooser, their permission requests
        WebManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (SimpleActivityLifecycleDelegate listener : DALREMEXCompat.getActivityLifeCycleListeners()) {
            listener.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        // The delegates are notified first, then WebManager, with the same request code and
        // arrays.
        WebManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
