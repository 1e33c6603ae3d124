/*
 * Caches and stores one log record per player and widget function in shared preferences.
 * getTLogData builds a key from the uid and function value, returns the cached record if there is
 * one, else parses the stored JSON into that function's record class from WidgetUtil, else builds
 * an empty record, and caches the result in tLogMap. refreshTLog lets the record update itself
 * from local and runtime widget data and writes it back only on change; persistTLogData and
 * clearTLog write or remove a single key. addOrRefreshDate marks the current server day in a bit
 * map keyed by month.
 */
package com.bratetia.x3widget;

import com.alibaba.fastjson.JSON;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.function.base.WidgetRuntimeData;
import com.bratetia.x3widget.function.base.WidgetTLogData;
import com.bratetia.x3widget.util.DateUtil;
import com.bratetia.x3widget.util.WidgetUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TLogMgr {

    static String WIDGET_TLOG_FUNCTION_KEY = "WIDGET_TLOG_FUNCTION_KEY";

    private static TLogMgr instance;

    public static TLogMgr getInstance() {
        if (instance == null) {
            instance = new TLogMgr();
        }
        return instance;
    }

    /**
     * In-memory cache keyed by getTLogKey strings; entries stay until clearTLog removes them, so
     * later reads skip preferences.
     */
    private final Map<String, WidgetTLogData> tLogMap = new HashMap<>();

    /**
     * Returns the raw stored string, or null when the function value matches no PFFunctionType.
     */
    public String getTLogValue(long uid, int function) {
        PFFunctionType pfFunctionType = PFFunctionType.getByValue(function);
        if (pfFunctionType == null) return null;
        return PFSharedPrefBridge.getStringData(getTLogKey(uid, pfFunctionType));
    }

    public WidgetTLogData getTLogData(long uid, int function) {
        PFFunctionType pfFunctionType = PFFunctionType.getByValue(function);
        if (pfFunctionType == null) return null;
        String tLogKey = getTLogKey(uid, pfFunctionType);
        // A cached record wins over whatever preferences hold now.
        if (tLogMap.containsKey(tLogKey)) {
            return tLogMap.get(tLogKey);
        }
        String tLogStr = getTLogValue(uid, function);
        WidgetTLogData widgetTLogData = null;
        if (tLogStr != null && !"".equals(tLogStr)) {
            widgetTLogData = JSON.parseObject(tLogStr, WidgetUtil.getWidgetTLogDataClass(pfFunctionType));
        }
        // An absent or empty stored string, or a parse that yields null, falls back to a default
        // instance; reflection failures surface as RuntimeException.
        if (widgetTLogData == null) {
            Class<? extends WidgetTLogData> aClass = WidgetUtil.getWidgetTLogDataClass(pfFunctionType);
            try {
                widgetTLogData = aClass.getDeclaredConstructor().newInstance();
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }
        // The cached object is the one refreshTLog later mutates and persistTLogData serializes.
        tLogMap.put(tLogKey, widgetTLogData);
        return widgetTLogData;
    }

    public synchronized void persistTLogData(long uid, PFFunctionType pfFunctionType) {
        String tLogKey = getTLogKey(uid, pfFunctionType);
        WidgetTLogData widgetTLogData = tLogMap.get(tLogKey);
        if (widgetTLogData == null) return;
        // The stored text comes from toString and is read back with JSON.parseObject, so each
        // record class's toString must give JSON its own class can parse.
        PFSharedPrefBridge.setData(tLogKey, widgetTLogData.toString());
        PFSharedPrefBridge.saveData();
    }

    public void clearTLog(long uid, int function) {
        PFFunctionType pfFunctionType = PFFunctionType.getByValue(function);
        if (pfFunctionType == null) return;
        String tLogKey = getTLogKey(uid, pfFunctionType);
        tLogMap.remove(tLogKey);
        // Clearing both the cache and the stored copy makes the next getTLogData start from a
        // default record.
        PFSharedPrefBridge.clearData(tLogKey);
        PFSharedPrefBridge.saveData();
    }

    public void refreshTLog(WidgetLocalData widgetLocalData, WidgetRuntimeData widgetRuntimeData) {
        if (widgetLocalData == null) return;
        PFFunctionType pfFunctionType = PFFunctionType.getByValue(widgetLocalData.functionType);
        if (pfFunctionType == null) return;
        WidgetTLogData tLogData = getTLogData(widgetLocalData.playerUid, widgetLocalData.functionType);
        if (tLogData == null) return;

        boolean refresh = tLogData.refresh(widgetLocalData);
        if (widgetRuntimeData != null) {
            // the runtime refresh runs whatever the local refresh reported
            refresh = tLogData.refresh(widgetLocalData, widgetRuntimeData) || refresh;
        }
        // Preferences are written only when either refresh reported a change.
        if (refresh) {
            PFSharedPrefBridge.setData(getTLogKey(widgetLocalData.playerUid, pfFunctionType), tLogData.toString());
            PFSharedPrefBridge.saveData();
        }
    }

    private String getTLogKey(long uid, PFFunctionType pfFunctionType) {
        // For example, uid 1001 and function value 3 give "WIDGET_TLOG_FUNCTION_KEY_1001_3".
        return String.format("%s_%d_%d", WIDGET_TLOG_FUNCTION_KEY, uid, pfFunctionType.getValue());
    }

    /**
     * 工具方法：添加或刷新日期记录（按天位图存储）<br>
     * 注意：月份键 = 年*100+月 + prefix*1000000，支持跨年/跨月正确区分（如2027年1月 ≠ 2026年1月）<br>
     * 服务器时间的小时早于每日重置时刻时，视为前一天
     *
     * @param prefix 前缀
     * @param map    日期位图存储
     * @param uid    玩家uid，用于确定服务器时区
     * @return true表示数据有变化，需要写入
     */
    public boolean addOrRefreshDate(int prefix, Map<String, Integer> map, long uid) {
        Calendar serverCal = DateUtil.getCalendarByServerTimeZone(LocalDataMgr.getInstance().getServerTimeZone(uid));

        int serverHourUtc = serverCal.get(Calendar.HOUR_OF_DAY);

        int resetTimeHour = WidgetConst.getDailyResetTime();// 每日重置时刻

        // Hours before the reset hour count as the previous day; with reset 5 and hour 3 the date
        // steps back one day, and Calendar rolls the month and year if needed.
        if (serverHourUtc < resetTimeHour) {
            serverCal.add(Calendar.DATE, -1);
        }

        int year = serverCal.get(Calendar.YEAR);
        int month = serverCal.get(Calendar.MONTH) + 1;
        int dayOfMonth = serverCal.get(Calendar.DAY_OF_MONTH);
        String monthKey = String.valueOf(year * 100 + month + prefix * 1000000);
        int oldBits = map.containsKey(monthKey) ? map.get(monthKey) : 0;
        // Day 1 sets bit 0 (value 1), day 5 sets bit 4 (value 16), and day 31 sets bit 30, so a
        // whole month fits in a positive int.
        int newBits = oldBits | (1 << (dayOfMonth - 1));
        map.put(monthKey, newBits);
        // False means today was already marked, so the caller can skip writing.
        return oldBits != newBits;
    }

}
