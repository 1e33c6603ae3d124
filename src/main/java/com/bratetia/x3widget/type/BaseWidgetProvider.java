/*
 * Drives the refreshes of the home-screen widgets. The system callbacks (onUpdate and onReceive)
 * and a one-minute alarm that re-arms itself all lead into doRefreshRemoteView. That method looks
 * up the widget's local data, asks WidgetFunctionMgr for a BaseWidget and pushes its RemoteViews
 * through AppWidgetManager. Subclasses supply only getWidgetType, which also picks the provider
 * class that the alarm intent and the "refresh all" id lookup target. onEnabled arms the alarm,
 * onDisabled cancels it and onDeleted drops the id-to-data mappings; most callbacks first store
 * the context with PFSharedPrefBridge.setCachedContext.
 */
package com.bratetia.x3widget.type;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.bratetia.x3widget.LocalDataMgr;
import com.bratetia.x3widget.PFSharedPrefBridge;
import com.bratetia.x3widget.PFWidgetBridge;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.TLogMgr;
import com.bratetia.x3widget.WidgetFunctionMgr;
import com.bratetia.x3widget.X3Log;
import com.bratetia.x3widget.function.base.BaseWidget;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.module.gif.GifPlayerMgr;
import com.bratetia.x3widget.util.StringUtil;
import com.bratetia.x3widget.util.WidgetUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Actions in this set go to updateWidgetUIFunction, whose result can ask for a partial update
     * or for no update at all; every other non-empty action gets the light updateWidgetUI(true).
     */
    private static final Set<String> diyActionTypeSet = new HashSet<>(Arrays.asList(
            GifPlayerMgr.ACTION.GIF_REFRESH_ACTION,
            GifPlayerMgr.ACTION.HOME_ICON_MOTION_REFRESH_ACTION,
            PFWidgetBridge.ACTION_FUNCTION_REFRESH
    ));

    static String TAG = "BaseWidgetProvider";

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Starts the alarm chain when the first instance is added; after that, every broadcast
        // passing through onReceive re-arms it.
        scheduleUpdate(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        PFSharedPrefBridge.setCachedContext(context);
        // The cancel finds the alarm because it rebuilds the same PendingIntent as scheduleUpdate:
        // same component, same action and request code 0.
        cancelUpdate(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        PFSharedPrefBridge.setCachedContext(context);
        for (int appWidgetId : appWidgetIds) {
            // Drops the mapping from each removed widget id to its local-data key.
            LocalDataMgr.getInstance().removeAppWidgetIdToWidgetLocalDataKey(appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // 更新一下缓存的context
        PFSharedPrefBridge.setCachedContext(context);

        PFWidgetType widgetType = getWidgetType();
        // A null action selects the full refresh path (updateWidgetUI(false)) in the per-id
        // overload.
        doRefreshRemoteView(context, appWidgetManager, appWidgetIds, widgetType, null);
    }

    /**
     * Resumes the GIF player once, then refreshes each id in turn; an empty array only resumes the
     * player.
     */
    public static void doRefreshRemoteView(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, PFWidgetType widgetType, String actionType) {
        GifPlayerMgr.getInstance().resume();
        for (int appWidgetId : appWidgetIds) {
            // 更新一下具体某一个AppWidgetId的所有RemoteViews信息
            doRefreshRemoteView(context, appWidgetManager, appWidgetId, widgetType, actionType);
        }
    }

    public static void doRefreshRemoteView(Context context, AppWidgetManager appWidgetManager, int appWidgetId, PFWidgetType widgetType, String actionType) {
        // The key can be null or blank when no data is bound to this id; widgetLocalData then
        // stays null and the factory receives null.
        String widgetLocalDataKey = LocalDataMgr.getInstance().getWidgetLocalDataIdByAppWidgetId(appWidgetId);

        WidgetLocalData widgetLocalData = null;
        if (widgetLocalDataKey != null && !widgetLocalDataKey.trim().isEmpty()) {
            widgetLocalData = LocalDataMgr.getInstance().getWidgetLocalData(widgetLocalDataKey);
            TLogMgr.getInstance().refreshTLog(widgetLocalData, null);
        }

        BaseWidget baseWidget = WidgetFunctionMgr.getFunctionWidget(widgetType, widgetLocalData, appWidgetId, context);
        // This object is the one passed to AppWidgetManager at the end; this method only forwards
        // it after the update calls below.
        RemoteViews remoteView = baseWidget.generateWidgetRemoteView();
        // 本次action，可能是null，也可能是diy的表示function 更新的action
        int updateResult = BaseWidget.UpdateAppWidgetType.UpdateAppWidget;
        // Three-way dispatch: an empty action means a full refresh, a listed action means a
        // single-function update that sets updateResult, and any other action means a light update
        // that leaves updateResult at UpdateAppWidget.
        if (StringUtil.isEmpty(actionType)) {
            // 完全刷新，更新UI 和 数据
            baseWidget.updateWidgetUI(false);
        } else if (diyActionTypeSet.contains(actionType)) {
            // 更新某一个function的 UI
            updateResult = baseWidget.updateWidgetUIFunction(actionType);
        } else {
            // 其他action，进行轻量级的UI更新
            baseWidget.updateWidgetUI(true);
        }

        // 0，数据刷新，但是不需要刷新UI
        if (updateResult == BaseWidget.UpdateAppWidgetType.DoNothing) {
            // Only the function-update branch can produce this result; the UI stays as it was.
            return;
        }

        // 2，view更新后，不需要设置bg的handle
        if (updateResult == BaseWidget.UpdateAppWidgetType.PartiallyUpdateAppWidget) {
            // A partial update merges into the view already shown, so the background click handler
            // is neither re-added nor needed.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteView);
            return;
        }

        // A full update replaces the whole view, so the background click handler must be attached
        // before sending it.
        baseWidget.addBgClickHandle();
        // 更新一下某一个AppWidgetId的RemoteView
        appWidgetManager.updateAppWidget(appWidgetId, remoteView);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast except the disabled one, including the standard ones that super has just
        // dispatched, re-arms the alarm and triggers a refresh below.
        super.onReceive(context, intent);
        PFSharedPrefBridge.setCachedContext(context);
        // super has already routed this broadcast to onDisabled, which cancelled the alarm;
        // returning here keeps it from being re-armed.
        if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
            return;
        }

        // 1，注册下次定时通知
        scheduleUpdate(context);

        // 2，做一次刷新
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        // The alarm intent carries no EXTRA_APPWIDGET_ID, so it falls back to 0. Standard update
        // broadcasts use the plural ids extra, so they also read 0 and refresh every widget of
        // this provider.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        PFWidgetType widgetType = getWidgetType();
        if (appWidgetId == 0) {
            // 更新所有的widget
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetUtil.getWidgetProviderClass(widgetType)));
            // The intent's action is passed on, so a broadcast refresh never takes the null-action
            // full path; it gets a light or a function-level update instead.
            doRefreshRemoteView(context, appWidgetManager, appWidgetIds, widgetType, intent.getAction());
        } else {
            doRefreshRemoteView(context, appWidgetManager, new int[]{appWidgetId}, widgetType, intent.getAction());
        }
    }

    /**
     * Sets a one-shot alarm 60 s after the current elapsed realtime. Scheduling again with an
     * equal PendingIntent replaces the pending alarm instead of adding another, so frequent
     * broadcasts keep a single alarm.
     */
    private void scheduleUpdate(Context context) {
        Intent intent = new Intent(context, WidgetUtil.getWidgetProviderClass(getWidgetType()));
        intent.setAction(PFWidgetBridge.ACTION_X3WIDGET_UPDATE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerTime = SystemClock.elapsedRealtime() + 60 * 1000;
        // Only the log uses wall-clock time; the alarm itself counts elapsed realtime, which is
        // unaffected by clock changes.
        X3Log.i(TAG, "scheduleUpdate: next update time " + new Date(System.currentTimeMillis() + 60 * 1000));
        if (alarmManager != null) {
            // On Android 12 and later, exact alarms need permission; without it, and on older
            // versions, the inexact call is used and may fire later than 60 s.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent);
                } else {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent);
                }
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent);
            }
        }
    }

    private void cancelUpdate(Context context) {
        Intent intent = new Intent(context, WidgetUtil.getWidgetProviderClass(getWidgetType()));
        intent.setAction(PFWidgetBridge.ACTION_X3WIDGET_UPDATE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Each concrete provider returns its size here; the base class uses it for the widget factory
     * and to build intents and component names.
     */
    public abstract PFWidgetType getWidgetType();

}
