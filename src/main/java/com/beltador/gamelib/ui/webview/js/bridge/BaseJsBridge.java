package com.beltador.gamelib.ui.webview.js.bridge;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.beltador.gamelib.permission.PermissionProcessor;
import com.beltador.gamelib.ui.webview.IJsBridge;
import com.beltador.gamelib.ui.webview.JSCallbackBean;

/**
 * What every page bridge shares: the UI thread, the answers to the page (its script's
 * androidBridgeCallback with the answer's JSON), and the permission results for PermissionProcessor.
 */
public abstract class BaseJsBridge implements IJsBridge {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void sendToWeb(JSCallbackBean bean) {
        String script = "androidBridgeCallback(" + JSON.toJSONString(bean) + ")";
        runOnUiThread(() -> getWebView().evaluateJavascript(script, null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionProcessor.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
