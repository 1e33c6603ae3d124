/*
 * Lists the hooks XApplication fans out to every registered component, either from the activity
 * lifecycle callbacks or from the static methods the game's activity calls.
 */
package com.dalmeto.sdk.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/** Called with the lifecycle of the app's activities and what the game's activity hands on. */
public interface IActivityCallback {
    /**
     * data may be null, since XApplication passes on a nullable Intent.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * savedInstanceState is null when the activity starts fresh.
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * intent may be null, as XApplication.onNewIntent accepts null.
     */
    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    void onRestart(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);
}
