/*
 * Lets the user choose which locally stored data entry an app widget instance shows. setUi reads
 * the widget id from the launch intent and sets a cancelled result in advance. It then lists
 * LocalDataMgr entries for the subclass's widget type and fills the header. Tapping a row runs
 * configWidget, which saves the id-to-key binding, broadcasts an update to that type's provider
 * and returns RESULT_OK. Subclasses supply only the type, layout, list view id and adapter.
 */
package com.bratetia.x3widget.configActivity;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetia.x3widget.LocalDataMgr;
import com.bratetia.x3widget.LocaleMgr;
import com.bratetia.x3widget.PFSharedPrefBridge;
import com.bratetia.x3widget.PFWidgetBridge;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.configActivity.adapter.BaseWidgetConfigListAdapter;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.util.WidgetUtil;

import java.util.List;

public abstract class BaseWidgetConfigActivity extends Activity implements IConfigWidgetHandle {
    /**
     * Header title string ids, with one row per widget size and one column per language. refreshUI
     * indexes it with the type value minus one and the language value minus one, so a type value
     * outside 1 to 3 or a language value above 5 throws.
     */
    static int[][] Tittle_String_Mapping = {
            {//小尺寸
                    R.string.widget_config_tittle_small_widget_cn,//中
                    R.string.widget_config_tittle_small_widget_tw,//繁
                    R.string.widget_config_tittle_small_widget_us,//英
                    R.string.widget_config_tittle_small_widget_jp,//日
                    R.string.widget_config_tittle_small_widget_kr,//韩
            },
            {//中尺寸
                    R.string.widget_config_tittle_medium_widget_cn,//中
                    R.string.widget_config_tittle_medium_widget_tw,//繁
                    R.string.widget_config_tittle_medium_widget_us,//英
                    R.string.widget_config_tittle_medium_widget_jp,//日
                    R.string.widget_config_tittle_medium_widget_kr,//韩
            },
            {//大尺寸
                    R.string.widget_config_tittle_large_widget_cn,//中
                    R.string.widget_config_tittle_large_widget_tw,//繁
                    R.string.widget_config_tittle_large_widget_us,//英
                    R.string.widget_config_tittle_large_widget_jp,//日
                    R.string.widget_config_tittle_large_widget_kr,//韩
            }};

    static int[] Empty_String_Mapping = {
            R.string.widget_config_page_empty_tip_cn,//中
            R.string.widget_config_page_empty_tip_tw,//繁
            R.string.widget_config_page_empty_tip_us,//英
            R.string.widget_config_page_empty_tip_jp,//日
            R.string.widget_config_page_empty_tip_kr,//韩
    };
    /**
     * The widget instance being configured. It stays INVALID_APPWIDGET_ID until setUi reads a real
     * id, and the same value goes into both the cancel and the OK results.
     */
    protected int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUi();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that setUi reads the new widget id, not the one from the
        // first launch.
        setIntent(intent);
        setUi();
    }

    void setUi() {
        //如果初始化widget时没有传AppWidgetId,则为无效
        Intent activityIntent = getIntent();
        Bundle startExtra = activityIntent.getExtras();
        if (startExtra != null) {
            appWidgetId = startExtra.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        } else {
            appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        }
        // With no real widget id there is nothing to bind, so the activity closes before any
        // layout is set.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        PFSharedPrefBridge.setCachedContext(getApplicationContext());
        //屏蔽用户返回
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Setting cancelled first means leaving through back or the back button reports a cancel
        // for this id; only configWidget overwrites it with RESULT_OK.
        setResult(RESULT_CANCELED, intent);
        //initialize UI
        setContentView(getLayoutId());
        ListView x3WidgetListView = findViewById(getListViewResId());
        List<WidgetLocalData> dataList = getConfigDataList();
        x3WidgetListView.setAdapter(getWidgetConfigListAdapter(dataList));
        // The lambda captures the same list that was given to the adapter, so the clicked position
        // indexes it directly.
        x3WidgetListView.setOnItemClickListener((adapterView, view, position, l) -> {
            configWidget(dataList.get(position));
        });
        findViewById(R.id.widget_config_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshUI(dataList.size());
    }

    /**
     * 刷新头部信息
     */
    protected void refreshUI(int size) {
        int first = getWidgetType().getValue() - 1;
        int second = LocaleMgr.getInstance().getPfLanguageType().getValue() - 1;
        // A language value of 0 or below falls back to the first column; for example, value 0
        // gives column 0 instead of -1.
        if (second < 0) {
            second = 0;
        }
        int stringId = Tittle_String_Mapping[first][second];
        TextView tittleView = findViewById(R.id.widget_config_title_txt);
        tittleView.setText(stringId);
        TextView emptyView = findViewById(R.id.widget_config_empty_text);
        // With size 3 the tip is hidden and its text is left untouched; with size 0 it is shown
        // and gets the tip for that language.
        emptyView.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
        if (size == 0) {
            stringId = Empty_String_Mapping[second];
            emptyView.setText(stringId);
        }
    }

    private List<WidgetLocalData> getConfigDataList() {
        return LocalDataMgr.getInstance().getWidgetLocalDataList(getWidgetType());
    }

    @Override
    public void configWidget(WidgetLocalData item) {
        Application app = getApplication();
        // The binding is saved before the update broadcast goes out, so it is already stored when
        // the provider is asked to refresh this id.
        LocalDataMgr.getInstance().updateAppWidgetIdToWidgetLocalDataKey(appWidgetId, item.dataKey);
        //配置完成后，调用provider的onUpdate()主动刷新
        Class<?> providerClass = WidgetUtil.getWidgetProviderClass(getWidgetType());
        Intent updateIntent = new Intent(app, providerClass);
        updateIntent.setAction(
                PFWidgetBridge.ACTION_X3WIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The intent names the provider class for this widget type, so only that receiver gets the
        // update.
        sendBroadcast(updateIntent);
        //移动到应用上返回ok给调用方
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Chooses the title row, the list loaded from LocalDataMgr and the provider class that
     * configWidget notifies.
     */
    protected abstract PFWidgetType getWidgetType();

    protected abstract int getLayoutId();

    protected abstract int getListViewResId();

    protected abstract BaseWidgetConfigListAdapter getWidgetConfigListAdapter(List<WidgetLocalData> dataList);
}
