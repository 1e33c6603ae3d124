/*
 * One row of the player-info widget. setOriginalInfo snapshots the state and value as loaded.
 * checkStateChangeAndCacheTime then, for a given time, either restores that snapshot or switches
 * to the fallback once the row is overdue. It also records that time, which getValueContent uses
 * for weekday-based items.
 */
package com.bratetia.x3widget.function.playerinfo;

import com.alibaba.fastjson.JSON;

public class PlayerInfoItemData {
    public WidgetPlayerInfoItemType itemType;
    public String title;
    public String value;
    public long expirationTime;
    public String reservedString;
    public PlayerInfoItemState state;
    public String originalValue;
    public PlayerInfoItemState originalState;
    public boolean isExpiration;
    private long lastCheckStateTimeSecond;
    /**
     * Default zone offset, used until setOriginalInfo supplies the real one.
     */
    private  int serverTimeZone = 8;
    public long overdueTimestamp;
    public String fallbackValue; // 过期之后显示的内容
    public int originalSortWeight;//原始排序
    private DiyShowItemTypeWeek diyShowItemTypeWeek;

    public void setOriginalInfo(int serverTimeZone){
        this.serverTimeZone = serverTimeZone;
        // Must run before checkStateChangeAndCacheTime; otherwise that method copies null into
        // state and value.
        this.originalState = this.state;
        this.originalValue = this.value;
    }

    public String getValueContent(){
        DiyShowItemTypeBase diyShowItemTypeBase = null;
        switch (this.itemType){
            case WidgetPlayerInfoItemTypeGemCore:{
                // The weekday helper is built once and keeps the time zone known at that moment.
                // The reserved string is parsed as a JSON array of strings.
                if(diyShowItemTypeWeek == null){
                    String[] showContentArr = JSON.parseObject(this.reservedString, String[].class);
                    diyShowItemTypeWeek = new DiyShowItemTypeWeek(showContentArr,serverTimeZone);
                }
                diyShowItemTypeBase = diyShowItemTypeWeek;
                break;
            }
        }
        // Other item types show the plain value, which becomes the fallback once the row is
        // overdue.
        return diyShowItemTypeBase!=null?diyShowItemTypeBase.getValueContent(this.lastCheckStateTimeSecond):this.value;
    }

    public void checkStateChangeAndCacheTime(long timestampSecond){
        lastCheckStateTimeSecond = timestampSecond;
        if(overdueTimestamp != 0 && timestampSecond>=overdueTimestamp){//过期了
            state = PlayerInfoItemState.Incomplete;
            value = fallbackValue;
        } else {
            state = originalState;
            value = originalValue;
        }
        // An expirationTime of 0 or less means never expired and 1 means always expired. Any other
        // value is a timestamp compared with the given time.
        if(expirationTime <= 0){
            isExpiration = false;
        }else if(expirationTime == 1){
            isExpiration = true;
        } else {
            isExpiration = timestampSecond >= expirationTime;
        }
    }
}
