/*
 * view builds a WebViewLayout inside a full-screen dialog on the UI thread. Bridges are added with
 * register and dropped with remove. Activity results and permission answers are passed to every
 * bridge registered at that moment.
 */
package com.beltador.gamelib.ui.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.beltador.gamelib.ui.webview.web.WebViewLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens a page (WebViewLayout) in a full-screen dialog over the activity, and keeps the bridges of
 * the open pages, which get the activity's results (file chooser, permissions).
 */
public class WebManager {
    /**
     * A copy-on-write list, so a bridge can register or remove itself while a result is being
     * delivered without breaking the loop.
     */
    private static final List<IJsBridge> bridges = new CopyOnWriteArrayList<>();

    public static void view(Activity activity, String openWebParams, boolean fromPayPanel) {
        // The dialog and its view are created inside runOnUiThread, so view can be called from any
        // thread.
        activity.runOnUiThread(() -> {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(new WebViewLayout(activity, dialog, openWebParams, fromPayPanel));
            dialog.show();
        });
    }

    public static void register(IJsBridge bridge) {
        bridges.add(bridge);
    }

    public static void remove(IJsBridge bridge) {
        bridges.remove(bridge);
    }

    /**
     * Every registered bridge gets each result whatever its request code, so each bridge has to
     * check the code itself. BaseJsBridge passes permission results on to PermissionProcessor,
     * which ignores codes other than its own.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IJsBridge bridge : bridges) {
            bridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IJsBridge bridge : bridges) {
            bridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
