/*
 * Static entry points that store widget data, push it to LocalDataMgr and send update broadcasts
 * to the widget provider classes. Data calls write the prefs value under a prefixed key, update
 * LocalDataMgr's records, persist its id list and then broadcast ACTION_X3WIDGET_UPDATE to each
 * app widget id bound to that key. Other calls forward pedometer reads and writes, locale, server
 * time zone and TLog requests to their managers, load config JSON into CfgMgr by class name, and
 * clear bitmap and GIF caches when the resource version changes. All of them get their context
 * from PFSharedPrefBridge.getCachedContext.
 */
package com.bratetia.x3widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.function.pedometer.StepCounterMgr;
import com.bratetia.x3widget.module.bitmap.BitmapMgr;
import com.bratetia.x3widget.module.gif.GifPlayerMgr;
import com.bratetia.x3widget.util.StringUtil;
import com.bratetia.x3widget.util.WidgetUtil;

import java.util.List;
import java.util.Locale;

public class PFWidgetBridge {
    static String TAG = "PFWidgetBridge";

    public static String ACTION_X3WIDGET_UPDATE = "com.bratetia.x3widget.action.X3WIDGET_UPDATE";
    public static String ACTION_FUNCTION_REFRESH = "com.bratetia.x3widget.action.ACTION_FUNCTION_REFRESH";
    public static String ACTION_REFRESHBTN_UPDATE = "com.bratetia.x3widget.action.REFRESHBTN_UPDATE";

    public static void setData(String widgetLocalDataKey, String data) {
        X3Log.d(TAG, "setData: widgetLocalDataKey " + widgetLocalDataKey +
                " data " + data);
        // The prefs write and the LocalDataMgr update both happen before the broadcast, so
        // providers that handle the update see the new value.
        PFSharedPrefBridge.setData(getSharedKey(widgetLocalDataKey), data);
        LocalDataMgr.getInstance().addOrUpdateWidgetLocalDataByBridge(widgetLocalDataKey, data);
        LocalDataMgr.getInstance().saveAllWidgetLocalDataIdList();
        updateWidget(widgetLocalDataKey);
    }

    public static void clearData(String widgetLocalDataKey) {
        // Taken before the removal below so the widgets bound to this key can still be found and
        // refreshed afterward.
        List<Integer> appWidgetIdList = LocalDataMgr.getInstance().getAppWidgetIdListByWidgetLocalDataKey(widgetLocalDataKey);
        PFSharedPrefBridge.clearData(getSharedKey(widgetLocalDataKey));
        LocalDataMgr.getInstance().removeWidgetLocalDataByBridge(widgetLocalDataKey);
        LocalDataMgr.getInstance().saveAllWidgetLocalDataIdList();
        for (int appWidgetId : appWidgetIdList) {
            updateWidget(appWidgetId, widgetLocalDataKey);
        }
    }

    public static void clearDataAll() {
        // No per-id lookup is possible after clearing, so every widget type is refreshed by a
        // broadcast without an id.
        LocalDataMgr.getInstance().clearAll();
        updateByWidgetType(PFWidgetType.Small);
        updateByWidgetType(PFWidgetType.Medium);
        updateByWidgetType(PFWidgetType.Large);
    }

    public static void saveData() {
        PFSharedPrefBridge.saveData();
    }

    /**
     * Get pedometer data as JSON string.
     */
    public static String getPedometerData() {
        Context context = PFSharedPrefBridge.getCachedContext();
        if (context == null) {
            X3Log.e(TAG, "getPedometerData failed: context is null");
            return "";
        }

        try {
            // Negative counts are clamped to 0. Example: 1000 steps with the fallback coefficients
            // give 750 distanceMeters (int cast truncates) and 50.0 caloriesKcal.
            int steps = Math.max(0, StepCounterMgr.getInstance().getTodaySteps(context));
            float distanceCoefficient = WidgetConst.getWidgetDefaultDistanceCoefficient();
            // A zero or negative config value falls back to 0.75 meters per step.
            if (distanceCoefficient <= 0f) {
                distanceCoefficient = 0.75f;
            }
            int distanceMeters = (int)(steps * distanceCoefficient);
            float stepCoefficient = WidgetConst.getWidgetStepCoefficient();
            // A zero or negative config value falls back to 0.05 kcal per step.
            if (stepCoefficient <= 0f) {
                stepCoefficient = 0.05f;
            }
            float caloriesKcal = steps * stepCoefficient;
            return String.format(
                    Locale.US,
                    "{\"steps\":%d,\"distanceMeters\":%d,\"caloriesKcal\":%.1f}",
                    steps,
                    distanceMeters,
                    caloriesKcal
            );
        } catch (Throwable t) {
            X3Log.e(TAG, "getPedometerData exception: " + t);
            // Any failure, including errors, yields an empty string, the same value returned when
            // there is no context.
            return "";
        }
    }

    /**
     * Manually override today's step value.
     */
    public static void setPedometerSteps(int steps) {
        Context context = PFSharedPrefBridge.getCachedContext();
        if (context == null) {
            X3Log.e(TAG, "setPedometerSteps failed: context is null");
            return;
        }

        try {
            StepCounterMgr.getInstance().setTodaySteps(context, steps);
        } catch (Throwable t) {
            X3Log.e(TAG, "setPedometerSteps exception: " + t);
        }
    }

    public static String getData(String widgetLocalDataKey) {
        return PFSharedPrefBridge.getStringData(getSharedKey(widgetLocalDataKey));
    }

    /**
     * Format for keys in the prefs file, e.g. "Home" becomes "X3Widget_Home"; distinct from
     * PFSharedPrefBridge.s_SharedKey, which names the file itself.
     */
    public static String s_SharedKey = "X3Widget_%s";

    public static String getSharedKey(String widgetLocalDataKey) {
        return String.format(s_SharedKey, widgetLocalDataKey);
    }

    public static String getTLogValue(long playerUid, int visitKeyType) {
        return TLogMgr.getInstance().getTLogValue(playerUid, visitKeyType);
    }

    public static void clearTLog(long playerUid, int visitKeyType) {
        TLogMgr.getInstance().clearTLog(playerUid, visitKeyType);
    }

    public static void updateWidget(String widgetLocalDataKey) {
        // Every app widget id bound to the key gets its own broadcast; an empty list sends
        // nothing.
        List<Integer> appWidgetIdList = LocalDataMgr.getInstance().getAppWidgetIdListByWidgetLocalDataKey(widgetLocalDataKey);
        for (int appWidgetId : appWidgetIdList) {
            updateWidget(appWidgetId, widgetLocalDataKey);
        }
    }

    private static void updateWidget(int appWidgetId, String widgetLocalDataKey) {
        // The widget type is derived from the key and picks which provider class receives the
        // explicit broadcast.
        PFWidgetType pfWidgetTypes = WidgetUtil.getWidgetTypeByKey(widgetLocalDataKey);
        Context context = PFSharedPrefBridge.getCachedContext();
        Intent intent =
                new Intent(context, WidgetUtil.getWidgetProviderClass(pfWidgetTypes));
        intent.setAction(ACTION_X3WIDGET_UPDATE);
        // Carries the single target id; updateByWidgetType omits this extra.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        context.sendBroadcast(intent);
    }

    public static void updateByWidgetType(PFWidgetType widgetType) {
        Context context = PFSharedPrefBridge.getCachedContext();
        // Sent without an app widget id, so what gets refreshed is left to the provider for this
        // type.
        Intent intent = new Intent(context, WidgetUtil.getWidgetProviderClass(widgetType));
        intent.setAction(ACTION_X3WIDGET_UPDATE);
        context.sendBroadcast(intent);
    }

    public static void setPfLanguageType(int languageType) {
        LocaleMgr.getInstance().setPfLanguageType(PFLanguageType.getByValue(languageType));
    }

    public static void setPfRegionType(int regionType) {
        LocaleMgr.getInstance().setPfRegionType(PFRegionType.getByValue(regionType));
    }

    public static String s_LastLoginKey = "lastLoginTime_%s";

    public static void setLastLoginTime(long serverId, long lastLoginTime) {
        // Keyed per server without the X3Widget_ prefix, e.g. serverId 42 gives
        // "lastLoginTime_42"; the commit in saveData follows the asynchronous apply.
        PFSharedPrefBridge.setData(String.format(s_LastLoginKey, serverId), lastLoginTime);
        PFSharedPrefBridge.saveData();
    }

    public static long getLastLoginTime(long serverId) {
        // Returns 0 for a server that never had a login time stored.
        return PFSharedPrefBridge.getLongData(String.format(s_LastLoginKey, serverId));
    }

    public static void setServerTimeZone(long serverId, int timeZoneOffset) {
        LocalDataMgr.getInstance().addOrUpdateServerTimeZone(serverId, timeZoneOffset);
    }

    public static void setCfgData(String cfgClassName, String jsonContent) {
        // Sundry data resets WidgetConst before the new table is cached.
        if ("Sundry".equals(cfgClassName)) {
            WidgetConst.Clear();
        }
        // The name maps by convention, e.g. "Sundry" becomes
        // com.bratetia.x3widget.cfg.cfgitem.SundryCfg. An unknown name is logged and otherwise
        // ignored.
        String cfgClassFullName = String.format("com.bratetia.x3widget.cfg.cfgitem.%sCfg", cfgClassName);
        try {
            Class clazz = Class.forName(cfgClassFullName);
            CfgMgr.cacheByJsonContent(clazz, jsonContent);
        } catch (ClassNotFoundException e) {
            X3Log.e(TAG, String.format("SetCfgData error configName is %s , configContent is %s ", cfgClassName, jsonContent));
            e.printStackTrace();
        }
    }
    /**
     * 发配置表
     */
    public static void setCfgDataWithUid(long uid ,String cfgClassName, String jsonContent) {
        if ("Sundry".equals(cfgClassName)) {
            WidgetConst.Clear();
        }
        String cfgClassFullName = String.format("com.bratetia.x3widget.cfg.cfgitem.%sCfg", cfgClassName);
        try {
            Class clazz = Class.forName(cfgClassFullName);
            // Same lookup as setCfgData, but the uid, as a string, is passed to CfgMgr as an extra
            // key.
            CfgMgr.cacheByJsonContent(clazz, String.valueOf(uid), jsonContent);
        } catch (ClassNotFoundException e) {
            X3Log.e(TAG, String.format("SetCfgData error configName is %s , configContent is %s ", cfgClassName, jsonContent));
            e.printStackTrace();
        }
    }

    public static String s_ResVersionKey = "resVersion";
    /**
     * 设置资源版本
     */
    public static void setResVersion(String resVersion) {
        String oldResVersion = PFSharedPrefBridge.getStringData(s_ResVersionKey);
        // An empty value or one equal to the stored value returns before anything is written or
        // cleared, so repeated calls with the same value keep the caches.
        if (StringUtil.isEmpty(resVersion) || resVersion.equals(oldResVersion)) {
            return;
        }
        PFSharedPrefBridge.setData(s_ResVersionKey, resVersion);
        // Cached bitmaps and GIF players are cleared and reloaded only after the new value is
        // stored.
        BitmapMgr.getInstance().clearCache();
        GifPlayerMgr.getInstance().reloadAllGifPlayer();
    }
}
