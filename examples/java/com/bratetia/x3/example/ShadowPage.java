package com.bratetia.x3.example;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The device's web view, which loads nothing and runs no script (as Robolectric's): it keeps what
 * the app sends its page (the urls it loads, the scripts it runs) for the host to print, and the
 * last web view given an object for its page's script (the page GameHost's js line plays).
 */
@Implements(WebView.class)
public class ShadowPage extends ShadowWebView {
    static final Queue<String> sent = new ConcurrentLinkedQueue<>();
    static WebView page;
    @RealObject
    private WebView view;

    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        sent.add("load " + url);
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        super.evaluateJavascript(script, resultCallback);
        sent.add("script " + script);
    }

    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        page = view;
    }
}
