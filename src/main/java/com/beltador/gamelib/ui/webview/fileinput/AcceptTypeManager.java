/*
 * onShowFileChooser keeps the page's callback and starts a GET_CONTENT chooser for the current
 * accept type. onActivityResult, given the matching request code, parses the result into URIs and
 * hands them to that callback once. setAcceptType changes the type used by later chooser calls.
 */
package com.beltador.gamelib.ui.webview.fileinput;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** A page's file input (input type=file): the system's picker for the accepted type, its pick handed to the page. */
public class AcceptTypeManager {
    private static final int REQUEST_CHOOSE_FILE = 0x3e01;
    private final Activity activity;
    private String acceptType = "*/*";
    private ValueCallback<Uri[]> filePathCallback;

    public AcceptTypeManager(Activity activity) {
        this.activity = activity;
    }

    public void setAcceptType(String acceptType) {
        this.acceptType = acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType;
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // A request that is still waiting is answered with null first, so that earlier file input
        // is ended before the new callback replaces it.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(acceptType);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_FILE);
        // Returning true tells the WebView that this class will call the callback.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE || filePathCallback == null) {
            return;
        }
        // parseResult gives null on a cancel or when there is no data, so the page sees no file
        // chosen. The callback is then cleared, so a later result with the same code is ignored.
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
