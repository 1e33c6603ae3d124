/*
 * Per-widget state that persists between refreshes, so that the next pick can avoid repeating the
 * last one.
 */
package com.bratetia.x3widget.function.voicecollect;

import com.bratetia.x3widget.function.base.WidgetRuntimeData;

public class VoiceCollectRuntimeData extends WidgetRuntimeData {

    /**
     * One-based index of the quote last shown; 0 means none yet, which turns off the no-repeat
     * rule on the next pick.
     */
    public int lastVoiceIndex;
    // 上次变更背景的索引
    public int lastBgIndex;
    /**
     * Epoch seconds of the last real refresh, used to throttle rerolls.
     */
    public int lastVoiceCollectRefreshTime;

}
