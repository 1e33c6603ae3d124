/*
 * Saved settings for one quote widget: which proverb config it uses, its quotes and whether to
 * show the date.
 */
package com.bratetia.x3widget.function.voicecollect;

import com.bratetia.x3widget.function.base.WidgetLocalData;

public class VoiceCollectLocalData extends WidgetLocalData {
    // 关联 ProverbCfg
    public int cfgId;
    /**
     * Each refresh picks one entry at random; a null or empty array blanks both text views.
     */
    public VoiceCollectItem[] contentList;
    // 是否显示日期与星期
    public boolean showTime;

}
