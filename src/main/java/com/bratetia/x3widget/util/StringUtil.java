/*
 * String helpers: a null-or-empty check, positional {0}/{1} substitution, template expansion from
 * a player's rich-text config, remaining-time text in the largest nonzero unit, and conversion of
 * Unity color tags to Android font tags for HTML rendering.
 */
package com.bratetia.x3widget.util;

import com.bratetia.x3widget.UITextConst;
import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.MapCfgCollection;
import com.bratetia.x3widget.cfg.cfgitem.PlayerRichTextCfg;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static boolean isEmpty(String src) {
        return src == null || src.isEmpty();
    }

    // 格式化字符串
    public static String format(String formatStr, Object... arg) {
        return formatArr(formatStr, arg);
    }

    // 格式化字符串，其中字符采用形似{0} {1} {2}... 来做位置替代，{k}，k从0开始
    public static String formatArr(String formatStr, Object[] arg) {
        String result = formatStr;
        // format("{0} of {1}", 3, 5) gives "3 of 5". Every occurrence of a placeholder is
        // replaced, and text inserted for {0} that contains "{1}" is replaced again in the next
        // pass.
        for (int i = 0; i < arg.length; ++i) {
            String placeholder = "{" + i + "}";
            result = result.replace(placeholder, String.valueOf(arg[i]));
        }

        return result;
    }

    // 文本格式替换
    private static final Pattern PATTERN = Pattern.compile("\\{(\\w+)\\}");

    // 把模板中的 {key} 替换为玩家富文本配置中的文本
    public static String formatTemplateString(String template, long playerUid) {
        if (template == null) return null;

        // 从cfg中获取数据
        MapCfgCollection mapCfgCollection = (MapCfgCollection) CfgMgr.getCollectionWithTag(PlayerRichTextCfg.class, String.valueOf(playerUid));
        // The map is raw; values are cast to String when they are used below.
        Map map = mapCfgCollection.getMap();
        if (map == null || map.isEmpty()) {
            return template;
        }

        // 替换方案
        Matcher matcher = PATTERN.matcher(template);
        StringBuffer sb = new StringBuffer();

        // 先扫出最内部的所有{}
        while (matcher.find()) {
            String fullMatch = matcher.group(0); // 匹配到的完整字符串，例如 {path}
            String key = matcher.group(1);      // 内层key，例如 path
            String replacement = null;

            // 优先用带花括号的完整字符串查找
            if (map.containsKey(fullMatch)) { // 如果 fullMatch 在 map 中找到
                replacement = (String) map.get(fullMatch);
            } else if (map.containsKey(key)) { // 如果 fullMatch 没找到，用 key 匹配
                replacement = (String) map.get(key);
            }

            // 替换匹配到的内容，调用 appendReplacement
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement != null ? replacement : fullMatch));
        }
        // 添加剩余的字符串
        matcher.appendTail(sb);

        return sb.toString();
    }

    /**
     * 格式化剩余时间为able show text
     * 精度 day hour minute
     *
     * @param remainingTime 秒
     * @return
     */
    public static String formatRemainingTime(long remainingTime) {
        // 小于0 不进行显示
        if (remainingTime <= 0) {
            // Zero or negative time shows nothing.
            return "";
        }
        String result;

        // 将时间戳转换为天数、小时数和分钟数
        long days = remainingTime / (24 * 3600);
        long hours = (remainingTime % (24 * 3600)) / 3600;
        long minutes = (remainingTime % 3600) / 60;


        if (days > 0) {
            result = format(UITextConst.getRemainingTimeDayText(), days);
        } else if (hours > 0) {
            result = format(UITextConst.getRemainingTimeHourText(), hours);
        } else {
            if (minutes <= 0) {
                minutes = 1;
            }
            result = format(UITextConst.getRemainingTimeMinuteText(), minutes);
        }

        return result;
    }

    // 把unity部分的颜色标签转换为安卓识别的格式
    // 只支持 <color=#xxxxxx>和<color=#xxxxxxxx> 两种颜色标签
    public static String toAndroidHtml(String unityHtml) {
        if (unityHtml == null || unityHtml.isEmpty()) {
            return unityHtml;
        }

        // 正则表达式匹配<color=#RRGGBB>或<color=#RRGGBBAA>
        // 安卓Html的font颜色不带alpha（8位值读错或丢弃），只保留RRGGBB
        String regex = "<color=(#[0-9a-fA-F]{6})[0-9a-fA-F]{0,2}>";
        // 替换为<font color='#RRGGBB'>
        String replacement = "<font color='$1'>";

        // 使用replaceAll进行正则替换
        String htmlTag = unityHtml.replaceAll(regex, replacement);

        // <color>标签处理完后再处理</color>，将其替换为</font>
        htmlTag = htmlTag.replace("</color>", "</font>");

        return htmlTag;
    }
}
