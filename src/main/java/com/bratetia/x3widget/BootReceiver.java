/*
 * On BOOT_COMPLETED, finds the widget provider classes that have at least one placed instance and
 * schedules a staggered update for each on a delayed main-thread task. Each task sends the
 * provider-targeted update action at once. It then registers a one-shot alarm that sends the same
 * intent again two seconds later. getBeAddedWidgetTypes decides which providers are included, and
 * onReceive only schedules work for them.
 */
package com.bratetia.x3widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.bratetia.x3widget.type.MediumWidgetProvider;
import com.bratetia.x3widget.util.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

public class BootReceiver extends BroadcastReceiver {
    private static final String TAG = "BootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        X3Log.d(TAG, "onReceive: 接收到启动广播：" + intent.getAction());
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            X3Log.d(TAG, "onReceive: 设备启动完成");
            // 设备启动完成后，按已添加的小组件类型数量，每隔3秒依次发起一次小组件更新
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // The list follows PFWidgetType declaration order, so the first placed type gets the
            // shortest delay.
            List<Class<?>> needUpdateWidgetTypes = getBeAddedWidgetTypes(context);
            for (int i = 0; i < needUpdateWidgetTypes.size(); i++) {
                // Delays grow by 3 seconds per type, so updates are spaced out: with three placed
                // types the tasks fire at 3, 6 and 9 seconds.
                int delay = (i + 1) * 3;
                Class<?> providerClass = needUpdateWidgetTypes.get(i);
                X3Log.d(TAG, String.format("onReceive: 计划 %s 秒后启动小组件更新", delay));
                // The Handler binds to the calling thread's looper, which for a receiver's
                // onReceive is the main thread; the lambda captures context, providerClass and
                // alarmManager.
                new Handler().postDelayed(() -> {
                    // 立即发送更新广播，并设置一个稍后再次发送该广播的定时任务
                    Intent updateIntent = new Intent(context, providerClass);
                    updateIntent.setAction(PFWidgetBridge.ACTION_X3WIDGET_UPDATE);
                    Log.d(TAG, "执行小组件更新定时任务");
                    context.sendBroadcast(updateIntent);
                    // The pending intent wraps the same component-targeted intent, so the alarm
                    // reaches only this provider.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    long triggerAtMillis = SystemClock.elapsedRealtime() + 2000; // 2秒后
                    if (alarmManager != null) {
                        // From Android 12 exact alarms need permission, so canScheduleExactAlarms
                        // chooses between the exact and the inexact call; both variants still fire
                        // while the device is idle.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (alarmManager.canScheduleExactAlarms()) {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent);
                            } else {
                                alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent);
                            }
                        } else {
                            alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent);
                        }
                    }
                }, delay * 1000);
            }
        }
    }

    /**
     * Collects provider classes for each widget type, skipping Unknown and types without a
     * provider, that currently report one or more instance ids from AppWidgetManager.
     */
    private List<Class<?>> getBeAddedWidgetTypes(Context context) {
        List<Class<?>> res = new ArrayList<>();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        for (PFWidgetType widgetType : PFWidgetType.values()) {
            if (widgetType == PFWidgetType.Unknown) {
                continue;
            }
            Class<?> providerClass = WidgetUtil.getWidgetProviderClass(widgetType);
            if (providerClass == null) {
                continue;
            }
            ComponentName mWidgetComponent = new ComponentName(context, providerClass);
            int[] ids = appWidgetManager.getAppWidgetIds(mWidgetComponent); // 获取当前小组件的id列表
            // appWidgetIds.length == 0说明当前用户没有添加相关小组件
            if (ids != null && ids.length > 0) {
                res.add(providerClass);
            }
        }

        return res;
    }
}
