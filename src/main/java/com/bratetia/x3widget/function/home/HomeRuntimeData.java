/*
 * Runtime state of one home widget: the last state refresh time, the current home text id,
 * recently broadcast message ids and a voice broadcast flag.
 */
package com.bratetia.x3widget.function.home;

import com.bratetia.x3widget.function.base.WidgetRuntimeData;

import java.util.List;

/**
 * Description: 在主屏中显示的小组件对应的runtime data实体类
 */
public class HomeRuntimeData extends WidgetRuntimeData {

    public long lastStateRefreshTime;
    public int homeTextId;

    /**
     * 最近播报过的消息id列表，用于避免重复播报
     */
    public List<Integer> homeMessageIdList;

    /**
     * 在当次语音播报中是否回底
     */
    public boolean isBack;

}
