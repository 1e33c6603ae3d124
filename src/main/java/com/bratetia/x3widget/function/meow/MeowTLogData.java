/*
 * Collects reporting counts for the meow widget, grouped first by the configured Man value and
 * then by the Type of the displayed state. The one-argument refresh records the player's refresh
 * date under the current meow's Man, while the two-argument refresh bumps the counter for the
 * Man/Type pair of the runtime's last state. getTLogGroupData creates both map levels on demand,
 * so a counter is always returned.
 */
package com.bratetia.x3widget.function.meow;

import com.bratetia.x3widget.TLogMgr;
import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.cfgitem.WidgetMeowCfg;
import com.bratetia.x3widget.cfg.cfgitem.WidgetMeowStateCfg;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.function.base.WidgetRuntimeData;
import com.bratetia.x3widget.function.base.WidgetTLogData;

import java.util.HashMap;
import java.util.Map;

/**
 * meow的数据上报
 */
public class MeowTLogData extends WidgetTLogData {
    /**
     * 第一级key  Man
     * 第二级key  Type
     * 第三级 MeowTLogTypeData
     * group分组 <Man,Map<Type,MeowTLogTypeData>>
     */
    public Map<String, Map<String, MeowTLogTypeData>> typeDataMap = new HashMap<>();

    @Override
    public boolean refresh(WidgetLocalData localData) {
        MeowLocalData meowLocalData = (MeowLocalData) localData;
        //获取meow配置
        WidgetMeowCfg meowCfg = CfgMgr.getCfg(WidgetMeowCfg.class, meowLocalData.meowId);
        if (meowCfg != null) {
            // The Man value of the meow config is the key TLogMgr uses with the inherited
            // refreshDate map; false is returned only when the meowId has no config entry.
            return TLogMgr.getInstance().addOrRefreshDate(meowCfg.Man, refreshDate, localData.playerUid);
        }
        return false;
    }

    @Override
    public boolean refresh(WidgetLocalData localData, WidgetRuntimeData runtimeData) {
        MeowLocalData meowLocalData = (MeowLocalData) localData;
        MeowRuntimeData meowRuntimeData = (MeowRuntimeData) runtimeData;
        WidgetMeowCfg meowCfg = CfgMgr.getCfg(WidgetMeowCfg.class, meowLocalData.meowId);
        WidgetMeowStateCfg stateCfg = CfgMgr.getCfg(WidgetMeowStateCfg.class, meowRuntimeData.lastState);
        // Man and Type are turned into strings to key the nested maps, e.g. Man 2 and Type 5
        // address typeDataMap["2"]["5"], whose counter records this uid's refresh.
        getTLogGroupData(String.valueOf(meowCfg.Man), String.valueOf(stateCfg.Type)).addCount(localData.playerUid);
        return true;
    }

    /**
     * Missing entries at either level are created before lookup, so repeated calls with the same
     * keys return the same counter object.
     */
    public MeowTLogTypeData getTLogGroupData(String mankey, String typekey) {
        if (!typeDataMap.containsKey(mankey)) {
            typeDataMap.put(mankey, new HashMap<>());
        }
        Map<String, MeowTLogTypeData> manTypeDataMap = typeDataMap.get(mankey);
        if (!manTypeDataMap.containsKey(typekey)) {
            manTypeDataMap.put(typekey, new MeowTLogTypeData());
        }
        return manTypeDataMap.get(typekey);
    }
}
