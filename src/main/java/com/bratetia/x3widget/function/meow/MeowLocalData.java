package com.bratetia.x3widget.function.meow;

import com.bratetia.x3widget.function.base.WidgetLocalData;

/**
 * meow自定义数据
 */
public class MeowLocalData extends WidgetLocalData {
    /**
     * 配置表meowid
     */
    public int meowId;
    /**
     * 羁绊天数前缀
     */
    public String knewStringPrefix;
    /**
     * 羁绊天数后缀
     */
    public String knewStringSuffix;
    /**
     * 从什么时候开始羁绊时间 s 0点的那个时间戳
     */
    public long knewTime;
    /**
     * 输入天数 若小于计算天数，则显示计算天数
     */
    public int knewDay;
    /**
     * 状态刷新时间 s
     */
    public int meowStateRefreshTime;
}
