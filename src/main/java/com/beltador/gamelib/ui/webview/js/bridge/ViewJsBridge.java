/*
 * Connects an in-app WebView to native features called from page script: navigation, sharing,
 * saving an image on long press, choosing files and asking for permissions. Each reply goes back
 * to the page through sendToWeb, tagged with the caller's handle id. Actions that touch the
 * WebView or the window are posted through runOnUiThread. The host screen must forward
 * onActivityResult and onRequestPermissionsResult here; they go to the file chooser manager and to
 * the one pending permission callback. Closing, showing and hiding are handed to the
 * WebWindowController.
 */
package com.beltador.gamelib.ui.webview.js.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.beltador.gamelib.Plugin.PCShare;
import com.beltador.gamelib.R;
import com.beltador.gamelib.model.bean.ShareData;
import com.beltador.gamelib.model.bean.result.ShareResult;
import com.beltador.gamelib.ui.webview.JSCallbackBean;
import com.beltador.gamelib.ui.webview.fileinput.AcceptTypeManager;
import com.beltador.gamelib.ui.webview.js.WebWindowController;
import com.beltador.gamelib.ui.webview.web.GameWebChromeClient;
import com.beltador.gamelib.utils.FileUtil;
import com.beltador.gamelib.utils.Results;
import com.beltador.gamelib.utils.ToastUtils;

import java.util.Arrays;

/**
 * 内置浏览器用于js交互的接口
 */
public class ViewJsBridge extends BaseJsBridge implements View.OnLongClickListener {
    private Context context;
    private WebView mWebView;
    private WebWindowController webWindow;
    private final WindowManager wm;
    private Activity activity;

    /**
     * Kept as given and returned unchanged by getLaunchParameters.
     */
    private String mLaunchParameters;
    /**
     * Shared by the file chooser client and onActivityResult, so the chooser's result reaches the
     * manager that opened it.
     */
    private final AcceptTypeManager acceptTypeManager;
    /**
     * Holds only the latest requestPermission callback; a second request before the first result
     * replaces it.
     */
    private ActivityCompat.OnRequestPermissionsResultCallback callback;

    /**
     * The view's context is cast to Activity, so the view must be hosted in an Activity or this
     * throws ClassCastException. The chrome client already set on the WebView (the title bar's
     * progress) keeps its calls beside the file chooser's; any long-click listener is replaced.
     */
    public ViewJsBridge(WebView myWebview, View view, String launchParameters, WebWindowController webWindow) {
        this.mWebView = myWebview;
        this.context = view.getContext();
        this.webWindow = webWindow;
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.activity = (Activity) view.getContext();
        mLaunchParameters = launchParameters;
        acceptTypeManager = new AcceptTypeManager(activity);

        myWebview.setWebChromeClient(new GameWebChromeClient(Arrays.asList(myWebview.getWebChromeClient(), new ChooseFileWebChromeClient())));
        myWebview.setOnLongClickListener(this);
    }

    class ChooseFileWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes.length > 0) {
                acceptTypeManager.setAcceptType(acceptTypes[0]);
            } else {
                acceptTypeManager.setAcceptType("*/*");
            }
            // The manager decides the value returned to WebView; the chosen file comes back later
            // through onActivityResult.
            return acceptTypeManager.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }


    @Override
    public void refreshPage() {
        // WebView methods must run on its UI thread, so reload is posted rather than called from
        // the script thread.
        runOnUiThread(mWebView::reload);
    }

    @Override
    public void closePage() {
        runOnUiThread(this::finish);
    }

    /**
     * Closes the web window through its controller rather than finishing the Activity.
     */
    private void finish() {
        webWindow.close();
    }


    @Override
    public void back() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Walks back through page history first; on the first page, with no history, back
                // closes the window instead.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void share(final String handleId, final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A parse exception replies through Results.error with the exception message; a
                // null parse result replies ret -1 "data error".
                final ShareData sharedata;
                try {
                    sharedata = JSON.parseObject(params, ShareData.class);
                } catch (Exception e) {
                    JSCallbackBean bean = new JSCallbackBean(handleId);
                    sendToWeb(Results.error(bean, e.getMessage()));
                    return;
                }
                if (sharedata == null) {
                    JSCallbackBean bean = new JSCallbackBean(handleId);
                    bean.setRet(-1);
                    bean.setMsg("data error");
                    sendToWeb(bean);
                    return;
                }
                // Marks the share as coming from the web and stores the handle id so PCShare can
                // hand it back to the listener.
                sharedata.setWebShare(true);
                sharedata.setHandleId(handleId);

                PCShare.getInstance().share(sharedata, new PCShare.ShareListener() {
                    @Override
                    public void result(String handleId, ShareResult result) {
                        // Uses the handle id passed back by PCShare, which shadows the outer
                        // parameter of the same name.
                        JSCallbackBean bean = new JSCallbackBean(handleId);
                        // A null result is reported as unsupported (ret -1); otherwise ret 0 with
                        // the result as data.
                        if (result == null) {
                            bean.setRet(-1);
                            bean.setMsg("not support");
                        } else {
                            bean.setRet(0);
                            bean.setMsg("success");
                            bean.setData(result);
                        }

                        sendToWeb(bean);
                    }
                });
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // Only image hits, plain or inside a link, get the save dialog; every other hit returns
        // false so the long click is not consumed.
        final WebView.HitTestResult result = mWebView.getHitTestResult();
        if (null == result)
            return false;
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE ||
                type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            new AlertDialog.Builder(context)
                    .setItems(new String[]{context.getString(R.string.dalremex_webview_save)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 保存图片
                            if (TextUtils.isEmpty(result.getExtra())) {
                                ToastUtils.dzCenterToast(context, context.getString(R.string.dalremex_webview_save_error));
                                return;
                            }
                            FileUtil.saveImage(activity, result.getExtra());
                        }
                    })
                    .show();
            // Returning true consumes the long click so no other handling runs for it.
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        acceptTypeManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles the result first; the stored callback then gets it once and is
        // cleared, so a later result is not delivered to it twice.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != callback) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            callback = null;
        }
    }

    @Override
    public void requestPermission(String permission, int requestCode, ActivityCompat.OnRequestPermissionsResultCallback callback) {
        // Stored before the request; the request code is not checked on delivery, so whatever
        // result arrives next goes to this callback.
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    @Override
    public String getLaunchParameters() {
        return mLaunchParameters;
    }

    @Override
    public void show() {
        webWindow.show();
    }

    @Override
    public void hide() {
        webWindow.hide();
    }
}
