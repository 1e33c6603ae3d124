/*
 * Base page container: inflates a layout holding a WebIndicator top bar, a WebView and a
 * network-error panel, then wires them together. A load error swaps the WebView for the error
 * panel, and a refresh click swaps back and reloads. It installs its own WebViewClient for errors
 * and titles, plus a WebChromeClient that drives the indicator's progress bar; a subclass may
 * replace either client on the WebView. fromPayPanel, set by subclasses, hides the in-page back
 * button.
 */
package com.beltador.gamelib.ui.webview.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.R;

public class WebLayout extends LinearLayout {
    WebIndicator indicator;
    private WebView webView;
    private View networkErrorLayout;
    private TextView networkErrorTips;
    private View refreshButton;
    /**
     * Read when a page finishes loading to decide whether the back view shows; stays false unless
     * a subclass sets it.
     */
    protected boolean fromPayPanel = false;
    View rootView;

    private ProgressBar mProgressBar;

    public WebLayout(Context context) {
        this(context, null);
    }

    public WebLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.paper_activity_webview, this);

        rootView = findViewById(R.id.web_root);
        indicator = findViewById(R.id.indicator);
        webView = findViewById(R.id.paper_webview);
        networkErrorLayout = findViewById(R.id.paper_layout_network_error);
        networkErrorTips = findViewById(R.id.paper_tv_error_tips);
        refreshButton = findViewById(R.id.paper_btn_refresh);

        final View mRefreshView = indicator.getRefreshView();
        mProgressBar = indicator.getProgressBar();

        // Shared by the error panel's retry button and the indicator's refresh icon, so both undo
        // setNetworkError: the error panel is hidden, the WebView shown, and the title and
        // progress cleared before the reload starts.
        OnClickListener refreshClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                networkErrorLayout.setVisibility(GONE);
                webView.setVisibility(VISIBLE);
                indicator.setTitle("");
                mProgressBar.setProgress(0);
                webView.reload();
                mRefreshView.setVisibility(VISIBLE);
            }
        };

        refreshButton.setOnClickListener(refreshClickListener);
        mRefreshView.setOnClickListener(refreshClickListener);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                PGLog.d("onReceivedError: " + errorCode + ", " + description + ", " + failingUrl);
                setNetworkError(errorCode);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The back view shows only when the WebView has history and the page is not in the
                // pay panel.
                indicator.getBackView().setVisibility(view.canGoBack() && !fromPayPanel ? VISIBLE : GONE);
                String title = view.getTitle();
                // The title is applied only while the error panel is hidden, so a failed load
                // never replaces the cleared title; a titled page also hides the refresh icon.
                if (!TextUtils.isEmpty(title) && GONE == networkErrorLayout.getVisibility()) {
                    indicator.setTitle(title);
                    indicator.getRefreshView().setVisibility(GONE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden instead of filled; any lower value, for example 40,
                // sets the bar to 40 and shows it again.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Error state: clears the title, shows the refresh icon, resets progress and hides the
     * WebView. The tips text ends with the error code in brackets, so code -2 gives 【-2】.
     */
    void setNetworkError(int errorCode) {
        indicator.setTitle("");
        indicator.getRefreshView().setVisibility(VISIBLE);
        indicator.getProgressBar().setProgress(0);
        webView.setVisibility(GONE);
        networkErrorTips.setText(String.format("连接错误，请检查网络或联系客服【%s】", errorCode));
        networkErrorLayout.setVisibility(VISIBLE);
    }

    public WebIndicator getIndicator() {
        return indicator;
    }

    public WebView getWebView() {
        return webView;
    }

    public View getNetworkErrorLayout() {
        return networkErrorLayout;
    }

    public TextView getNetworkErrorTips() {
        return networkErrorTips;
    }

    public View getRefreshButton() {
        return refreshButton;
    }

    public void setOnBackViewClickListener(OnClickListener l) {
        indicator.getBackView().setOnClickListener(l);
    }

    public void setOnExitViewClickListener(OnClickListener l) {
        indicator.getExitButton().setOnClickListener(l);
    }
}
