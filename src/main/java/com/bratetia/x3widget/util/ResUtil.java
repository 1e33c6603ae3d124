/*
 * Resolves localized resource file paths and default drawable ids. getLoadPath handles three path
 * forms: a plain path without "/Locale", a language-split path under /Locale/<lang>/, and a
 * region-split path under /LocaleRegion/<region>/. The lookup helpers swap the zh-CN or CN segment
 * for the current language or region and check the file on disk; language lookup falls back to the
 * region config's fallback language, then its default language, and returns null when none exists.
 * Enum values are 1-based indexes into the name arrays and into DEFAULT_RES_MAPPING.
 */
package com.bratetia.x3widget.util;

import com.bratetia.x3widget.LocaleMgr;
import com.bratetia.x3widget.PFLanguageType;
import com.bratetia.x3widget.PFRegionType;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.cfgitem.LocalizationRegionCfg;

import java.io.File;

public class ResUtil {
    static String LOCALE_PATH = "/Locale/";
    static String LOCALE_REGION_PATH = "/LocaleRegion/";
    static final String TAG = "ResUtil";
    /**
     * Position is the PFLanguageType value minus 1, via getLangName.
     */
    static String[] s_LangNames = {
            "zh-CN",
            "zh-TW",
            "en-US",
            "ja-JP",
            "ko-KR",
    };

    /**
     * Position is the PFRegionType value minus 1, via getRegionAbbrName.
     */
    static String[] s_RegionAbbrNames = {
            "CN",
            "TW",
            "US",
            "JP",
            "KR",
    };

    // 默认的资源ID映射
    static int[][] DEFAULT_RES_MAPPING = new int[][]{
            new int[]{
                    R.drawable.remind_evolwidget_s_cn,
                    R.drawable.remind_evolwidget_s_tw,
                    R.drawable.remind_evolwidget_s_us,
                    R.drawable.remind_evolwidget_s_jp,
                    R.drawable.remind_evolwidget_s_kr,
            },
            new int[]{
                    R.drawable.remind_evolwidget_m_cn,
                    R.drawable.remind_evolwidget_m_tw,
                    R.drawable.remind_evolwidget_m_us,
                    R.drawable.remind_evolwidget_m_jp,
                    R.drawable.remind_evolwidget_m_kr,
            },
            new int[]{
                    R.drawable.remind_evolwidget_l_cn,
                    R.drawable.remind_evolwidget_l_tw,
                    R.drawable.remind_evolwidget_l_us,
                    R.drawable.remind_evolwidget_l_jp,
                    R.drawable.remind_evolwidget_l_kr,
            },
    };

    // 根据语言和大区，查找实际存在的资源路径
    public static String getLoadPath(String rawPath, String prefix) {
        PFLanguageType languageType = LocaleMgr.getInstance().getPfLanguageType();
        PFRegionType regionType = LocaleMgr.getInstance().getPfRegionType();

        // "/Locale" also matches "/LocaleRegion/", so this test excludes both localized forms; the
        // next test tells them apart.
        if (rawPath.indexOf("/Locale") == -1) {
            // 如果源路径文件不存在，则用中文路径查找
            if (!isFileExists(rawPath) && !StringUtil.isEmpty(prefix)) {
                // 查找中文
                String findRawPath = rawPath.replace(prefix, prefix + LOCALE_PATH + getLangName(PFLanguageType.Zh_Cn));
                // Example: a missing "<prefix>/a.png" becomes "<prefix>/Locale/zh-CN/a.png", and
                // the helper then swaps zh-CN for the current language.
                String langPath = InternalFindLangPath(findRawPath, languageType);
                if (StringUtil.isEmpty(langPath)) {
                    // 在没有中文的时候才继续查其他大区 中文伪装中国大陆的规则
                    findRawPath = rawPath.replace(prefix, prefix + LOCALE_REGION_PATH + getRegionAbbrName(PFRegionType.ChinaMainland));
                    // The region form is tried only when no language file was found.
                    langPath = InternalFindRegionPath(findRawPath, regionType);
                }
                return langPath;
            }
            // 单语言
            return rawPath;
        } else if (rawPath.indexOf(LOCALE_PATH) != -1) {
            return InternalFindLangPath(rawPath, languageType);
        } else {
            return InternalFindRegionPath(rawPath, regionType);
        }
    }

    private static String InternalFindLangPath(String rawPath, PFLanguageType languageType) {
        // The current region's config supplies the fallback and default languages for the chain
        // below.
        LocalizationRegionCfg localizationRegionCfg = CfgMgr.getCfg(LocalizationRegionCfg.class, LocaleMgr.getInstance().getPfRegionType().getValue());

        String langName = getLangName(languageType);
        String fallbackLang = getLangName(PFLanguageType.getByValue(localizationRegionCfg.FallbackLanguage));
        String defaultLang = getLangName(PFLanguageType.getByValue(localizationRegionCfg.DefaultLanguage));

        // String.replace changes every "zh-CN" in the path, not only the locale folder.
        String findRawPath = rawPath.replace(getLangName(PFLanguageType.Zh_Cn), langName);
        if (!isFileExists(findRawPath)) {
            // Each step swaps the name used in the previous step. Example: ja-JP is missing, so
            // the fallback is tried, then the default; a null result means none of the three files
            // exists.
            findRawPath = findRawPath.replace(langName, fallbackLang);
            if (!isFileExists(findRawPath)) {
                findRawPath = findRawPath.replace(fallbackLang, defaultLang);
                if (!isFileExists(findRawPath)) {
                    findRawPath = null;
                }
            }
        }

        return findRawPath;
    }

    private static String InternalFindRegionPath(String rawPath, PFRegionType regionType) {
        String regionName = getRegionAbbrName(regionType);

        // Unlike language lookup, there is no fallback: the current region's file exists or the
        // result is null.
        String findRawPath = rawPath.replace(getRegionAbbrName(PFRegionType.ChinaMainland), regionName);
        if (!isFileExists(findRawPath)) {
            findRawPath = null;
        }

        return findRawPath;
    }

    /**
     * PFLanguageType 到 规范化字符串
     *
     * @param languageType
     * @return
     */
    private static String getLangName(PFLanguageType languageType) {
        int langNameIdx = languageType.getValue();
        // The index is clamped to the array: a value of 0 or less maps to zh-CN, and a value above
        // 5 maps to ko-KR.
        langNameIdx = Math.max(0, Math.min(s_LangNames.length - 1, langNameIdx - 1));
        return s_LangNames[langNameIdx];
    }

    private static String getRegionAbbrName(PFRegionType regionType) {
        int regionNameIdx = regionType.getValue();
        // Clamped the same way as getLangName: low values give CN, high values give KR.
        regionNameIdx = Math.max(0, Math.min(s_RegionAbbrNames.length - 1, regionNameIdx - 1));
        return s_RegionAbbrNames[regionNameIdx];
    }

    /**
     * 检查文件是否存在，路径是目录时会删除该目录
     *
     * @param filePath
     * @return 存在true 不存在 false
     */
    public static boolean isFileExists(String filePath) {
        File file = new File(filePath);
        // A directory at the path is deleted, which File.delete only achieves when it is empty,
        // and is reported as not existing.
        if (file.isDirectory()) {
            file.delete();
            return false;
        }
        return file.exists();
    }

    /**
     * 获取默认资源
     *
     * @param widgetType
     * @param languageType
     * @return
     */
    public static int getDefaultResId(PFWidgetType widgetType, PFLanguageType languageType) {
        // 如果未设置，使用默认值
        if (widgetType == null || widgetType == PFWidgetType.Unknown) {
            widgetType = PFWidgetType.Small;
        }
        // 如果未设置，使用默认值
        if (languageType == null || languageType == PFLanguageType.Unknown) {
            languageType = PFLanguageType.Zh_Cn;
        }

        // Row is the widget value minus 1 and column is the language value minus 1. There is no
        // clamping here, so the values must fall within 1..3 and 1..5.
        return DEFAULT_RES_MAPPING[widgetType.getValue() - 1][languageType.getValue() - 1];
    }
}
