package com.bratetia.x3widget.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * 解析颜色字符串
     * 特殊说明：
     * 若 colorStr 带透明度（例：#88FF0000，长度大于7），则把透明度从高位移到低位
     * 若 colorStr 不带透明度（例：#FF0000），则直接返回解析结果
     *
     * @param colorStr #AARRGGBB 或 #RRGGBB
     * @return 颜色值
     */
    public static int parseColor(String colorStr) {
        int colorInt = Color.parseColor(colorStr);
        // 服务器配表是 AARRGGBB，自定义RemoteView用时变为 RRGGBBAA
        if (colorStr.length() > 7) {
            colorInt = (colorInt << 8) | (colorInt >>> 24);
        }
        return colorInt;
    }
}
