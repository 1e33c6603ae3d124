/*
 * Provides widget tuning values (daily reset hour, step and distance coefficients, refresh limits)
 * read from SundryCfg through CfgMgr, with a hard-coded default when a key is absent. Each getter
 * caches its value in a static field on first use. It treats a sentinel (-1 for ints, 0 for
 * floats) as "not read yet". Clear puts some of these fields back to their sentinels so the next
 * getter call reads config again.
 */
package com.bratetia.x3widget;

import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.cfgitem.SundryCfg;

public class WidgetConst {
    //每日重置时间点，例如：7表示早上7点，0表示0点
    private static int dailyResetTime = -1;
    /**
     * The default of 5 applies only when no DailyResetTime entry exists. A configured negative
     * value is never kept in the cache, so it is re-read on every call.
     */
    static public int getDailyResetTime() {
        if(dailyResetTime<0){
            dailyResetTime= getIntValueByKey("DailyResetTime",5);
        }
        return dailyResetTime;
    }

    /**
     * Zero is the "unread" marker for both float coefficients. A configured value of exactly 0 is
     * therefore looked up again on every call.
     */
    private static float widgetStepCoefficient = 0;
    private static float widgetDefaultDistanceCoefficient = 0;
    /**
     * A value of -1 means "unread". A configured 0 is cached like any other non-negative value.
     */
    private static int widgetVoiceCollectionRefreshLimit = -1;
    private static int widgetHomeRefreshLimit = -1;
    //步数系数
    static public float getWidgetStepCoefficient() {
        if(widgetStepCoefficient ==0){
            widgetStepCoefficient = getFloatValueByKey("WidgetStepCoefficient",0.05F);
        }
        return widgetStepCoefficient;
    }
    //里程系数
    static public float getWidgetDefaultDistanceCoefficient() {
        if(widgetDefaultDistanceCoefficient ==0){
            widgetDefaultDistanceCoefficient = getFloatValueByKey("WidgetDefaultDistanceCoefficient",0.75F);
        }
        return widgetDefaultDistanceCoefficient;
    }
    //窗口小部件：语音收集刷新间隔
    static public int getWidgetVoiceCollectionRefreshLimit() {
        if(widgetVoiceCollectionRefreshLimit<0){
            widgetVoiceCollectionRefreshLimit = getIntValueByKey("WidgetVoiceCollectionRefreshLimit",300);
        }
        return widgetVoiceCollectionRefreshLimit;
    }
    //窗口小部件：首页刷新间隔
    static public int getWidgetHomeRefreshLimit() {
        if(widgetHomeRefreshLimit<0){
            widgetHomeRefreshLimit = getIntValueByKey("WidgetHomeRefreshLimit",300);
        }
        return widgetHomeRefreshLimit;
    }

    /**
     * This value is fixed at midnight and is not read from config, unlike getDailyResetTime.
     */
    static public int getNaturalDayResetTime() {
        return 0;
    }



    /**
     * A present entry is parsed with no fallback. A non-numeric Value such as "5h" throws
     * NumberFormatException instead of returning the default.
     */
    private static int getIntValueByKey(String key, int defaultValue){
        int value = defaultValue;
        SundryCfg item = CfgMgr.getCfg(SundryCfg.class, key);
        if (item != null) {
            value = Integer.parseInt(item.Value);
        }
        return value;
    }

    /**
     * A present entry whose Value is not a float string throws NumberFormatException from
     * Float.parseFloat. An absent entry returns the default.
     */
    private static float getFloatValueByKey(String key, float defaultValue){
        float value = defaultValue;
        SundryCfg item = CfgMgr.getCfg(SundryCfg.class, key);
        if (item != null) {
            value = Float.parseFloat(item.Value);
        }
        return value;
    }

    private static String getStringValueByKey(String key, String defaultValue){
        String value = defaultValue;
        SundryCfg item = CfgMgr.getCfg(SundryCfg.class, key);
        if (item != null) {
            value = item.Value;
        }
        return value;
    }

    /**
     * This resets the reset hour and both coefficients to their sentinels. Their next getter calls
     * then re-read SundryCfg, for example after new config has been cached.
     */
    static public void Clear(){
        dailyResetTime = -1;
        widgetStepCoefficient = 0;
        widgetDefaultDistanceCoefficient = 0;
    }
}
