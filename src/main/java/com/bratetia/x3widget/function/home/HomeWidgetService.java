/*
 * Creates the list adapter factory for a home widget. It reads the widget id and background flag
 * that HomeWidget put on the intent, looks up that widget's stored data, and passes all three to
 * HomeRemoteViewsFactory.
 */
package com.bratetia.x3widget.function.home;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.bratetia.x3widget.LocalDataMgr;
import com.bratetia.x3widget.PFSharedPrefBridge;
import com.bratetia.x3widget.function.base.WidgetLocalData;

/**
 * @desc 首页小组件RemoteViewsService
 */

public class HomeWidgetService extends RemoteViewsService {

    public static final String EXTRA_HOME_HAS_SET_BG = "home_has_set_bg";

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        PFSharedPrefBridge.setCachedContext(getApplicationContext());
        // The "WidgetId" key must match the extra HomeWidget sets; a missing id falls back to 0.
        final int appWidgetId = intent.getIntExtra("WidgetId", 0);
        final boolean homeHasSetBg = intent.getBooleanExtra(EXTRA_HOME_HAS_SET_BG, false);
        WidgetLocalData widgetLocalData = LocalDataMgr.getInstance()
                .getWidgetLocalDataByAppWidgetId(appWidgetId);
        // Data of any other type becomes null instead of failing the cast.
        HomeInfoLocalData homeInfoLocalData =
                (widgetLocalData instanceof HomeInfoLocalData) ? (HomeInfoLocalData) widgetLocalData
                : null;
        return new HomeRemoteViewsFactory(getApplicationContext(),
                homeInfoLocalData, appWidgetId, homeHasSetBg);
    }

}
