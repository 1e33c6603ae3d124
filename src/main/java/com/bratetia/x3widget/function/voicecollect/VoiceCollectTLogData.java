/*
 * Adds or refreshes the report date for the character that this widget's proverb config points to.
 * refresh accepts only VoiceCollectLocalData. It returns false when the proverb config cannot be
 * found; otherwise it returns whatever TLogMgr reports for the inherited refreshDate and the
 * player uid.
 */
package com.bratetia.x3widget.function.voicecollect;

import com.bratetia.x3widget.TLogMgr;
import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.cfgitem.ProverbCfg;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.function.base.WidgetTLogData;

public class VoiceCollectTLogData extends WidgetTLogData {
    @Override
    public boolean refresh(WidgetLocalData localData) {
        if (!(localData instanceof VoiceCollectLocalData)) {
            return false;
        }
        VoiceCollectLocalData data = (VoiceCollectLocalData) localData;

        // A missing config entry means there is no character id to report under, so the refresh is
        // treated as failed.
        ProverbCfg cfg = CfgMgr.getCfg(ProverbCfg.class, data.cfgId);
        if(cfg == null) {
            return false;
        }

        int manId = cfg.Man;
        return TLogMgr.getInstance().addOrRefreshDate(manId, refreshDate, localData.playerUid);
    }

}
