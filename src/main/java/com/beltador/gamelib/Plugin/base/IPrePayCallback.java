/*
 * Tells the payer how to proceed: a type constant plus an optional URL and webview.
 */
package com.beltador.gamelib.Plugin.base;

public interface IPrePayCallback {

    /**
     * 默认支付
     */
    int DEFAULT_PAY = 0;

    /**
     * 使用 webview 支付的。
     */
    int WEB_PAY = 1;

    void callback(int type, String url, Object webView);
}
