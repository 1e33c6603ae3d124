package com.beltador.gamelib.ui.webview.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.BuildConfig;
import com.beltador.gamelib.PCRouter;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.ui.webview.IJsBridge;
import com.beltador.gamelib.ui.webview.JSCallbackBean;
import com.beltador.gamelib.ui.webview.OpenWebParams;
import com.beltador.gamelib.ui.webview.WebManager;
import com.beltador.gamelib.ui.webview.js.CommandManager;
import com.beltador.gamelib.ui.webview.js.JsParameter;
import com.beltador.gamelib.ui.webview.js.WebWindowController;
import com.beltador.gamelib.ui.webview.js.bridge.ViewJsBridge;
import com.beltador.gamelib.ui.webview.js.command.PayResultFromWebCommand;
import com.beltador.gamelib.ui.webview.utils.WebUtils;
import com.beltador.gamelib.utils.Results;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class WebViewLayout extends WebLayout {
    private final ProgressBar mProgressBar;
    private final CommandManager commandManager;
    private final IJsBridge jsBridge;
    private String url = "";

    public WebViewLayout(Context context, Object host, String openWebParams, boolean fromPayPanel) {
        super(context);
        setFitsSystemWindows(true);

        PGLog.d("WebViewLayout host: " + host);
        // Parsing comes first because every later step reads from params; the raw JSON string also
        // goes to the bridge.
        OpenWebParams params = JSON.parseObject(openWebParams, OpenWebParams.class);
        final WebIndicator indicator = getIndicator();
        mProgressBar = indicator.getProgressBar();
        final WebView webView = getWebView();

        commandManager = CommandManager.getInstance();

        WebWindowController windowController = WebWindowControllerFactory.getController(this, host);
        jsBridge = new ViewJsBridge(webView, this, openWebParams, windowController);

        WebManager.register(jsBridge);

        indicator.getTitleBar().setVisibility(params.isShowNavigationBar() ? VISIBLE : GONE);

        setOnBackViewClickListener(v -> jsBridge.back());

        // Closing from the exit button also reports a cancel (-2, "cancel") to the web pay
        // callback.
        setOnExitViewClickListener(v -> {
            jsBridge.closePage();
            PayResultFromWebCommand.webPayCallback(-2, "cancel");
        });

        if (DALREMEX.getInstance().isDebugMode(getContext())) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings webSettings = webView.getSettings();
        // Appends an SDK tag with the app id and SDK version to the default user agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + String.format(" DeutolsWebSDK/%s/%s", DALREMEX.getInstance().getAppId(), BuildConfig.SDK_VERSION));
        // Registers this object under androidBridge; only methods annotated @JavascriptInterface,
        // here handle, can be called from the page.
        webView.addJavascriptInterface(this, "androidBridge");
        // tryLoadUrl returns at once; the actual load happens later on the UI thread, after the
        // redirect probe.
        tryLoadUrl(webView, params.getUrl());
        url = params.getUrl();
        setCustomBackgroundColor(params.getUrl(), fromPayPanel);

        // Replaces the WebViewClient installed by WebLayout, so error and title handling is
        // repeated here; WebLayout's progress WebChromeClient stays in place. Inside this client,
        // fromPayPanel is the constructor parameter, not the field.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                PGLog.d("onReceivedError: " + errorCode + ", " + description + ", " + failingUrl);
                setNetworkError(errorCode);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                indicator.getBackView().setVisibility(view.canGoBack() && !fromPayPanel ? VISIBLE : GONE);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title) && GONE == getNetworkErrorLayout().getVisibility()) {
                    indicator.setTitle(title);
                    // Unlike WebLayout, this hides the error panel's retry button rather than the
                    // indicator's refresh icon.
                    getRefreshButton().setVisibility(GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Re-evaluates the tint for each navigation the page starts, then keeps the
                // default loading decision.
                setCustomBackgroundColor(request.getUrl().toString(), fromPayPanel);
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Assigned last; dispatchKeyEvent reads this field.
        this.fromPayPanel = fromPayPanel;
    }

    /**
     * Uses a null host and empty JSON params, outside pay-panel mode.
     */
    public WebViewLayout(Context context) {
        this(context, null, "{}", false);
    }

    public WebViewLayout(Context context, Object host, String openWebParams) {
        this(context, host, openWebParams, false);
    }

    /**
     * Called from page JavaScript as androidBridge.handle(json), on a WebView background thread
     * rather than the UI thread.
     */
    @JavascriptInterface
    public void handle(String json) {
        PGLog.d("json = " + json);
        JsParameter jsParameter = JSON.parseObject(json, JsParameter.class);
        // CommandManager returns true when a command handled the parameter. Otherwise the page
        // gets an error result with code -9, tied to the request id so the page can match the
        // reply.
        if (commandManager.execute(getContext(), jsBridge, jsParameter)) {
            return;
        }
        jsBridge.sendToWeb(Results.error(new JSCallbackBean(jsParameter.getId()), -9, "not support"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with WebManager.register in the constructor, so the bridge is dropped once the
        // view leaves the window.
        WebManager.remove(jsBridge);
        PCRouter.onWebViewClosed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Down and repeat events are consumed, so the back action fires once, on key up.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            if (getWebView().canGoBack() && !fromPayPanel) {
                getWebView().goBack();
                return true;
            }
            // With no history, or in the pay panel, false lets the back key pass on to the rest of
            // the view hierarchy.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 增加自定义背景色
     *
     * @param url website url
     */
    private void setCustomBackgroundColor(String url, boolean fromPayPanel) {
        // Tinting applies only in the pay panel; outside it, neither the tint nor the white
        // default is posted.
        if (!fromPayPanel) {
            return;
        }
        Uri uri = Uri.parse(WebUtils.decodeUrl(url));
        String bgColor = uri.getQueryParameter("bgColor");
        // Requires a __gos__ parameter and an 8-character bgColor; anything else falls back to
        // white.
        if (uri.getQueryParameterNames().contains("__gos__") && bgColor != null && bgColor.length() == 8) {
            try {
                // Moves the trailing alpha pair to the front: 11223380 becomes 80112233, which
                // parseColor reads as alpha 0x80 over RGB 112233. Non-hex characters make
                // parseColor throw IllegalArgumentException, which is handled below.
                bgColor = bgColor.substring(6, 8) + bgColor.substring(0, 6);//rgba -> argb
                int parseBgColor = Color.parseColor("#" + bgColor);
                // Posted to the view's message queue so the changes run on the UI thread. The
                // layout takes the color, and the root, bar and WebView go transparent so the
                // color shows through.
                post(() -> {
                    setBackgroundColor(parseBgColor);
                    indicator.getTitleBar().setBackgroundColor(Color.TRANSPARENT);
                    indicator.getTitleTextView().setVisibility(GONE);
                    rootView.setBackgroundColor(Color.TRANSPARENT);
                    getWebView().setBackgroundColor(Color.TRANSPARENT);
                });
            } catch (IllegalArgumentException ex) {
                setDefaultBackgroundColor();
            }
        } else {
            setDefaultBackgroundColor();
        }
    }

    /**
     * Restores the white root and title bar and shows the title again; layout and WebView
     * backgrounds set by an earlier tint are left as they are.
     */
    private void setDefaultBackgroundColor() {
        post(() -> {
            rootView.setBackgroundColor(Color.WHITE);
            indicator.getTitleBar().setBackgroundColor(Color.WHITE);
            indicator.getTitleTextView().setVisibility(VISIBLE);
        });
    }

    /**
     * 尝试加载 URL。
     * 会先请求该 URL 检查是否有重定向，然后再加载最终 URL。
     *
     * @param webView WebView 实例
     * @param url     要加载的 URL
     */
    private void tryLoadUrl(WebView webView, String url) {
        // 后台线程进行重定向检查，避免阻塞 UI 线程
        new Thread(() -> {
            try {
                // 建立 URL 连接并获取头部信息
                URL urlObj = new URL(url);
                URLConnection connection = urlObj.openConnection();
                String location;
                try {
                    // getHeaderField makes the request, and the Location header of the response
                    // decides what the WebView loads.
                    location = connection.getHeaderField("location");
                } finally {
                    // Disconnecting in finally releases the connection whether or not reading the
                    // header threw.
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
                
                // 切换到 UI 线程处理结果
                DALREMEX.getInstance().getActivity().runOnUiThread(() -> {
                    if (!TextUtils.isEmpty(location)) {
                        // 有重定向，检查是否为 intent URL
                        if (isIntent(location)) {
                            // 处理 intent URL，尝试打开对应应用
                            openIntent(location, webView);
                        } else {
                            // 普通 URL，直接加载
                            webView.loadUrl(location);
                        }
                    } else {
                        // 无重定向，加载原始 URL
                        webView.loadUrl(url);
                    }
                });
            } catch (Exception e) {
                // 异常情况下，在 UI 线程加载原始 URL
                DALREMEX.getInstance().getActivity().runOnUiThread(() -> webView.loadUrl(url));
                // Any failure, including a malformed URL, still posts a load of the original URL
                // before logging.
                PGLog.e("Failed to get redirect location: " + e.getMessage());
            }
        }).start();
    }

    /**
     * 打开 intent URL 对应的应用。
     * 如果应用未安装，则加载 fallback URL。
     *
     * @param intentUri 以 "intent://" 开头的 intent URI
     * @param webView   用于加载 fallback URL 的 WebView
     */
    private void openIntent(String intentUri, WebView webView) {
        // Any failure while parsing or starting falls back to loading the raw intent URI in the
        // WebView.
        try {
            // 解析 intent URI
            Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
            // 仅允许打开可由浏览器唤起的应用页面
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector stops the URI from naming an explicit target, so
            // resolution relies on action, data and the browsable category.
            intent.setComponent(null);
            intent.setSelector(null);
            
            // 检查系统中是否有可以处理此 intent 的应用
            if (getContext().getPackageManager().resolveActivity(intent, 0) != null) {
                // 有应用可以处理，启动它
                getContext().startActivity(intent);
            } else {
                // 没有应用可以处理，尝试使用 fallback URL
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                // The fallback comes from the intent's extras, for example an
                // S.browser_fallback_url entry in the URI.
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    // 加载 fallback URL
                    webView.loadUrl(fallbackUrl);
                } else {
                    // 没有 fallback URL，在 WebView 中打开原始 URI
                    webView.loadUrl(intentUri);
                }
            }
        } catch (Exception e) {
            // 处理出错时，直接在 WebView 中加载原始 URI
            PGLog.e("Failed to handle intent URL: " + e.getMessage());
            webView.loadUrl(intentUri);
        }
    }

    /**
     * 检查 URL 是否为 intent URI。
     *
     * @param url 要检查的 URL
     * @return 如果是 intent URI 返回 true，否则返回 false
     */
    private static boolean isIntent(String url) {
        return url.startsWith("intent://");
    }

}
