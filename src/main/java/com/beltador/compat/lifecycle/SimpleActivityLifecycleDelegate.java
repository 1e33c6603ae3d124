package com.beltador.compat.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** A legacy activity lifecycle listener that does nothing, so a subclass overrides only what it needs. */
public class SimpleActivityLifecycleDelegate {
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
