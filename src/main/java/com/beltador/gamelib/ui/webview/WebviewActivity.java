/*
 * go starts this activity with the url as an extra. onCreate wraps the url in OpenWebParams, turns
 * that into JSON and hands it to a WebViewLayout, which becomes the content view. The activity's
 * results and permission answers go on to WebManager's registered bridges.
 */
package com.beltador.gamelib.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.beltador.gamelib.ui.webview.web.WebViewLayout;

/** The in-app web page screen: shows the page at the url it is started with (go) in the SDK's page (WebViewLayout). */
public class WebviewActivity extends Activity {
    private static final String EXTRA_URL = "url";

    public static void go(Context context, String url) {
        Intent intent = new Intent(context, WebviewActivity.class).putExtra(EXTRA_URL, url);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenWebParams params = new OpenWebParams();
        // Only the url is set, so showNavigationBar keeps its default of true and isLogin stays
        // null. A missing extra gives a null url.
        params.setUrl(getIntent().getStringExtra(EXTRA_URL));
        setContentView(new WebViewLayout(this, this, JSON.toJSONString(params)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the registered bridges would get no activity results from this
        // screen.
        WebManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WebManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
