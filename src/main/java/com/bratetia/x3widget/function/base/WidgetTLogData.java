/*
 * Keeps a map of refresh dates and writes itself as JSON through fastjson in toString; the
 * one-argument refresh passes that map and the player UID to TLogMgr and returns its result.
 */
package com.bratetia.x3widget.function.base;

import com.alibaba.fastjson.JSON;
import com.bratetia.x3widget.TLogMgr;

import java.util.HashMap;
import java.util.Map;

public class WidgetTLogData {

    public Map<String,Integer> refreshDate;

    public boolean refresh(WidgetLocalData localData,WidgetRuntimeData runtimeData){

        return false;
    };

    public WidgetTLogData(){
        refreshDate = new HashMap<>();
    }
    @Override
    public String toString(){
        return JSON.toJSONString(this);
    }

    public boolean refresh(WidgetLocalData localData){
        return TLogMgr.getInstance().addOrRefreshDate(0,refreshDate,localData.playerUid);
    }

}
