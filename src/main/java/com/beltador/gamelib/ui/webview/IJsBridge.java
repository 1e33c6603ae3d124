package com.beltador.gamelib.ui.webview;

import android.content.Intent;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

/** What a page's commands reach of the page: its web view, its window, the answers it is sent. */
public interface IJsBridge {
    WebView getWebView();

    void sendToWeb(JSCallbackBean bean);

    void refreshPage();

    void closePage();

    void back();

    void show();

    void hide();

    void share(String handleId, String params);

    String getLaunchParameters();

    void requestPermission(String permission, int requestCode, ActivityCompat.OnRequestPermissionsResultCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
