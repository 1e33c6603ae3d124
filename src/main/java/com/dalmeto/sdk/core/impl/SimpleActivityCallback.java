/*
 * Gives every IActivityCallback hook an empty body, so a component subclasses it and overrides
 * only the hooks it uses, while XApplication can call any of them.
 */
package com.dalmeto.sdk.core.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalmeto.sdk.core.api.IActivityCallback;

/** IActivityCallback that does nothing, so a subclass overrides only the hooks it needs. */
public class SimpleActivityCallback implements IActivityCallback {
    /**
     * Reached when the game's activity forwards its results through XApplication.onActivityResult.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Called for every activity of the app, because XApplication listens on the Application.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    /**
     * Reached through XApplication.onNewIntent, with an intent that may be null.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    /**
     * Likewise reached through XApplication's static forwarding method.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}
