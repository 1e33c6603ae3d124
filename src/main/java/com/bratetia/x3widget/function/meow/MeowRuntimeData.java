/*
 * Persisted per-widget refresh state: the chosen state id, when it was chosen, the meowId it
 * belongs to, and the gif position.
 */
package com.bratetia.x3widget.function.meow;

import com.bratetia.x3widget.function.base.WidgetRuntimeData;

public class MeowRuntimeData extends WidgetRuntimeData {
    /**
     * 上一次的状态id
     */
    public int lastState;

    /**
     * 上一次的状态刷新时间
     */
    public int lastStateRefreshTime;

    /**
     * 配置表meowid
     */
    public int meowId;

    /**
     * 当前播放到第几个Index
     */
    public int gifIndex;
}
