/*
 * Top bar for a web page: a vertical LinearLayout that inflates its own child layout and caches
 * the back, refresh, exit, title and progress views from it. Getters hand these views out so the
 * owning layout can attach listeners and update the title and progress.
 */
package com.beltador.gamelib.ui.webview.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltador.gamelib.R;

/**
 * 网页顶部标题部分
 */
public class WebIndicator extends LinearLayout {
    private View backView;// 返回键
    private View titleBar;
    private ProgressBar progressBar;// 进度条的View
    private TextView titleTextView;// 标题的View
    // 刷新图标
    private View refreshView;
    private View exitButton;

    public WebIndicator(Context context) {
        this(context, null);
    }

    public WebIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Inflation must come before initViews, since findViewById only finds views that are
        // already children of this layout.
        View.inflate(context, R.layout.dalremex_layout_topbar_web, this);
        initViews();//获取各组件
        setListeners();
    }

    private void initViews() {
        // 从导入的布局中获取根标题栏 ID（如果父布局需要动态显隐）
        titleBar = findViewById(R.id.pc_webview_title_rl);
        backView = findViewById(R.id.paper_back);
        refreshView = findViewById(R.id.paper_title_refresh);
        titleTextView = findViewById(R.id.paper_title);
        progressBar = findViewById(R.id.paper_progress_bar);
        exitButton = findViewById(R.id.paper_exit);
    }

    public View getTitleBar() {
        return titleBar;
    }

    public View getBackView() {
        return backView;
    }

    public View getRefreshView() {
        return refreshView;
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    /**
     * Takes a string resource id, not a number to display.
     */
    public void setTitle(int titleRes) {
        titleTextView.setText(titleRes);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public View getExitButton() {
        return exitButton;
    }


    /**
     * Returned as a plain View; callers change the text through setTitle.
     */
    public View getTitleTextView() {
        return titleTextView;
    }

    private void setListeners() {

    }

}
