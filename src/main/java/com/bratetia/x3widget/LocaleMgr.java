/*
 * Holds the widget display language and region, each restored at construction from shared
 * preferences or, when nothing valid is stored, from app manifest meta-data. The setters update
 * the value and persist its integer code, which the loaders parse back. getLanguage turns the
 * language into a Locale.
 */
package com.bratetia.x3widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

public class LocaleMgr {
    static String APP_WIDGET_LANG_KEY = "APP_WIDGET_LANG_KEY";
    static String APP_WIDGET_REGION_KEY = "APP_WIDGET_REGION_KEY";

    private static LocaleMgr instance;

    public static LocaleMgr getInstance() {
        if (instance == null) {
            instance = new LocaleMgr();
        }
        return instance;
    }

    /**
     * Field initializers run before this body even though they are declared below it, so the Zh_Cn
     * and ChinaMainland defaults are already set and stay when no source supplies a value.
     */
    public LocaleMgr() {
        loadPfLanguageType();
        loadPfRegionType();
    }

    /**
     * 当前界面的语言
     */
    private PFLanguageType pfLanguageType = PFLanguageType.Zh_Cn;

    private void loadPfLanguageType() {
        String value = PFSharedPrefBridge.getStringData(APP_WIDGET_LANG_KEY);
        PFLanguageType languageType = parseToLanguageType(value);

        // Unknown means the stored value was missing, blank or non-numeric, and null means a
        // number that matches no constant; both lead to the manifest lookup.
        if (languageType != null && languageType != PFLanguageType.Unknown) {
            pfLanguageType = languageType;
        } else {
            Context appContext = PFSharedPrefBridge.getCachedContext();
            ApplicationInfo appInfo = null;
            try {
                // Reads the app's own package with GET_META_DATA; a lookup failure is rethrown
                // unchecked and fails construction.
                appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }

            if (appInfo.metaData != null) {
                // A missing widget_lan entry falls back to Zh_Cn's code; with no meta-data at all
                // the field keeps its default.
                pfLanguageType = PFLanguageType.getByValue(appInfo.metaData.getInt("widget_lan", PFLanguageType.Zh_Cn.getValue()));
            }
        }
    }

    private PFLanguageType parseToLanguageType(String value) {
        if (value != null && !value.trim().isEmpty()) {
            try {
                int intValue = Integer.parseInt(value);
                return PFLanguageType.getByValue(intValue);
            } catch (NumberFormatException ignored) {
            }
        }

        return PFLanguageType.Unknown;
    }

    public PFLanguageType getPfLanguageType() {
        return pfLanguageType;
    }

    /**
     * 设置Language的类型并保存
     */
    public void setPfLanguageType(PFLanguageType pfLanguageType) {
        this.pfLanguageType = pfLanguageType;
        // Stored as the enum's integer code, e.g. En_Us is saved as "3", the form
        // parseToLanguageType reads back.
        PFSharedPrefBridge.setData(APP_WIDGET_LANG_KEY, String.valueOf(pfLanguageType.getValue()));
        PFSharedPrefBridge.saveData();
    }

    public Locale getLanguage() {
        switch (pfLanguageType) {
            case En_Us:
                return Locale.ENGLISH;
            case Ko_Kr:
                return Locale.KOREAN;
            case Ja_Jp:
                return Locale.JAPANESE;
            case Zh_Tw:
                return Locale.TRADITIONAL_CHINESE;
            case Zh_Cn:
                return Locale.SIMPLIFIED_CHINESE;
        }

        // Unknown, and any constant without a case above, maps to English.
        return Locale.ENGLISH;
    }

    /**
     * 小组件的区域类型
     */
    private PFRegionType pfRegionType = PFRegionType.ChinaMainland;

    private void loadPfRegionType() {
        String value = PFSharedPrefBridge.getStringData(APP_WIDGET_REGION_KEY);
        PFRegionType regionType = parseToRegionType(value);

        // Same fallback order as the language: the stored value first, then the widget_region
        // meta-data, which defaults to ChinaMainland's code.
        if (regionType != null && regionType != PFRegionType.Unknown) {
            pfRegionType = regionType;
        } else {
            Context appContext = PFSharedPrefBridge.getCachedContext();
            ApplicationInfo appInfo = null;
            try {
                appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }

            if (appInfo.metaData != null) {
                pfRegionType = PFRegionType.getByValue(appInfo.metaData.getInt("widget_region", PFRegionType.ChinaMainland.getValue()));
            }
        }
    }

    private PFRegionType parseToRegionType(String value) {
        if (value != null && !value.trim().isEmpty()) {
            try {
                int intValue = Integer.parseInt(value);
                return PFRegionType.getByValue(intValue);
            } catch (NumberFormatException ignored) {
            }
        }

        return PFRegionType.Unknown;
    }

    public PFRegionType getPfRegionType() {
        return pfRegionType;
    }

    /**
     * 设置Region的类型并保存
     */
    public void setPfRegionType(PFRegionType pfRegionType) {
        this.pfRegionType = pfRegionType;
        PFSharedPrefBridge.setData(APP_WIDGET_REGION_KEY, String.valueOf(pfRegionType.getValue()));
        PFSharedPrefBridge.saveData();
    }
}
