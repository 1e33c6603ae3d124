/*
 * Handles a tap on a home-screen widget. It looks up whether that widget instance already has
 * saved local data. If not, it opens the configuration activity for the widget's size type with
 * the standard configure action and id. Otherwise it brings the app's launcher activity to the
 * front. The activity shows nothing of its own and finishes in the same onCreate call.
 */
package com.bratetia.x3widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.util.WidgetUtil;

/**
 *  透明窗口
 */
public class WidgetTransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no id extra the id is 0, and the local-data lookup below then runs with that value.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        // A missing type extra is treated as a Medium widget. This only affects which
        // configuration activity is chosen.
        int widgetTypeValue = intent.getIntExtra("widgetTypeValue", PFWidgetType.Medium.getValue());
        //绑定小部件的上下文
        PFSharedPrefBridge.setCachedContext(this.getApplicationContext());
        //先获取本地小部件数据，看看是否已配置过
        String localId = LocalDataMgr.getInstance().getWidgetLocalDataIdByAppWidgetId(appWidgetId);
        WidgetLocalData widgetLocalData = LocalDataMgr.getInstance().getWidgetLocalData(localId);
        Context context = getApplicationContext();
        // 判断widget是否已经配置过，如果没有配置，则进入配置页面，否则打开游戏
        if (widgetLocalData == null) {
            X3Log.e("WidgetTransparentActivity", "WidgetTransparentActivity widgetLocalData = null");
            // The configuration activity class depends on the widget size type decoded from the
            // intent extra.
            Class configClass = WidgetUtil.getWidgetConfigActivityClass(PFWidgetType.getByValue(widgetTypeValue));
            //没有配置过，构建Intent，跳转到配置页面
            Intent configIntent = new Intent(context, configClass);
            configIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivity(configIntent);
        }else {
            X3Log.e("WidgetTransparentActivity","WidgetTransparentActivity 启动游戏");
            String packageName = context.getApplicationContext().getPackageName();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // If the package has no launcher entry, nothing is started. The activity still
            // finishes below.
            if (launchIntent != null) {
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running instance forward rather
                // than stacking a new one.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(launchIntent);
            }
        }

        // This runs on both branches, so the activity never remains after launching its target.
        finish(); // 立即关闭透明Activity
    }
}
