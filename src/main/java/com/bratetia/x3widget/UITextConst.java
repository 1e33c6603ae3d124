/*
 * Resolves the widget's display strings by id from the UITextCfg configuration through CfgMgr, so
 * label wording comes from config data and not from code. Each public getter passes one fixed id
 * to the shared lookup, and they all return what that lookup returns.
 */
package com.bratetia.x3widget;

import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.cfgitem.UITextCfg;

public class UITextConst {
    public static String getRefreshTxt() {
        return getUITxt("WidgetRefresh");
    }
    public static String getStepTxt() {
        return getUITxt("WidgetStep");
    }
    public static String getDistanceTxt() {
        return getUITxt("WidgetDistance");
    }
    public static String getCalorieConsumptionTxt() {
        return getUITxt("WidgetCalorieConsumption");
    }
    public static String getStepUnitMTxt() {
        return getUITxt("WidgetStepUnitM");
    }
    public static String getStepUnitKMTxt() {
        return getUITxt("WidgetStepUnitKM");
    }
    public static String getStepUnitCalTxt() {
        return getUITxt("WidgetStepUnitCal");
    }
    public static String getStepUnitKCalTxt() {
        return getUITxt("WidgetStepUnitKCal");
    }
    public static String getStepDefaultTxt() {
        return getUITxt("WidgetStepDefaultValue");
    }
    public static String getStepUnitTxt() {
        return getUITxt("WidgetStepUnitKM");
    }
    //窗口小部件：玩家信息-信息过期提示文本
    public static String getPlayerInfoExpiredText() {
        return getUITxt("PlayerInfoExpiredText");
    }
    //窗口小部件：剩余时间-天文本
    public static String getRemainingTimeDayText() {
        return getUITxt("RemainingTimeDayText");
    }
    //窗口小部件：剩余时间-小时文本
    public static String getRemainingTimeHourText() {
        return getUITxt("RemainingTimeHourText");
    }
    //窗口小部件：剩余时间-分钟文本
    public static String getRemainingTimeMinuteText() {
        return getUITxt("RemainingTimeMinuteText");
    }
    //窗口小部件-翻转
    public static String getFlipTxt() {
        return getUITxt("Flip");
    }

    /**
     * A missing id yields an empty string rather than null. A found item's Value is returned as
     * stored. The first call loads the UITextCfg collection through CfgMgr, and later calls reuse
     * the same in-memory collection.
     */
    private static String getUITxt(String id) {
        String result = "";
        UITextCfg item = CfgMgr.getCfg(UITextCfg.class, id);
        if (item != null) {
            result = item.Value;
        }
        return result;
    }
}
