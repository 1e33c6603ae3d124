/*
 * Saved data for the player-info widget: a list of item rows plus a stamina entry that arrives as
 * one of those rows. On the first sort the stamina row is removed and parsed, and the other rows
 * get their originals and sort weights. Every sort then refreshes each row's state for the current
 * time and reorders the rows. Stamina is shown as current/max, with current growing by one point
 * per recovery interval since the stored timestamp.
 */
package com.bratetia.x3widget.function.playerinfo;

import com.alibaba.fastjson.JSON;
import com.bratetia.x3widget.LocalDataMgr;
import com.bratetia.x3widget.function.base.WidgetLocalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PlayerInfoLocalData extends WidgetLocalData {
    public PlayerInfoItemData[] playerInfoItemDataArray;
    public long powerRecoverTimestamp;
    private PlayerInfoPowerData powerData;

    public int getPowerRecoverCd(){
        // Falls back to 3600 seconds when no stamina data was parsed.
        return powerData!=null? powerData.powerRecoverCd: 3600;
    }

    public int getPowerCur(){
        return powerData!=null? powerData.powerCur: 0;
    }

    public int getPowerMax(long timestampSecond){
        if(null == powerData){
            return 0;
        }
        // After the overdue time the fallback max applies. An overdue time of zero means the row
        // never becomes overdue.
        if(0 != getOverdueTimestamp() && timestampSecond > getOverdueTimestamp() ){
            //过期了，返回过期时候的max
            return powerData.powerMaxFallback;
        } else {
            return  powerData.powerMax;
        }
    }

    private  long getOverdueTimestamp(){
        return powerData!=null? powerData.overdueTimestamp: 0;
    }

    /**
     * Computes the stamina shown at the current time. Example: with an interval of 3600, stored
     * current 10, max 160, a recovery stamp 7200 s ago and no overdue time, 7200/3600 = 2, giving
     * "12/160".
     */
    public String getPowerValueStr(){
        long timeS = System.currentTimeMillis() / 1000;
        int currentPower = this.getPowerCur();
        long tRecoverSec =  timeS - this.powerRecoverTimestamp;
        if(0 != getOverdueTimestamp() && timeS >= getOverdueTimestamp() ){
            //过期了
            long diff = powerData.overdueTimestamp - this.powerRecoverTimestamp;
            if(diff > 0){
                currentPower = Math.min(currentPower + (int)(diff / this.getPowerRecoverCd()) , powerData.powerMax);
                tRecoverSec =  timeS - powerData.overdueTimestamp;
            }
        }
        int maxPower = this.getPowerMax(timeS);
        if(currentPower < maxPower && tRecoverSec > 0){
            //小于max值的时候，才会进行恢复
            int recoverCount = (int) (tRecoverSec / this.getPowerRecoverCd());
            currentPower = Math.min(currentPower + recoverCount , maxPower);
        }
        //不低于存储的当前体力
        if(currentPower < this.getPowerCur()){
            currentPower = this.getPowerCur();
        }
        return String.format(Locale.US,"%d/%d",currentPower,maxPower);
    }

    public void sort(){
        long timestampSecond = System.currentTimeMillis() / 1000;
        // Init runs while no stamina data has been parsed, so with no stamina row it runs on every
        // call.
        if(null == this.powerData){
            Init();
        }
        //更新状态dePlayerInfoItemData
        for(PlayerInfoItemData item:  this.playerInfoItemDataArray){
            item.checkStateChangeAndCacheTime(timestampSecond);
        }
        Arrays.sort(playerInfoItemDataArray, new StateComparator());
    }

    private void Init(){
        // The time zone is looked up by the playerUid held in the base data.
        int serverTimeZone = LocalDataMgr.getInstance().getServerTimeZone(playerUid);
        List<PlayerInfoItemData> newList =  new ArrayList<>();
        for(PlayerInfoItemData item : this.playerInfoItemDataArray){
            item.setOriginalInfo(serverTimeZone);
            if(item.itemType == WidgetPlayerInfoItemType.WidgetPlayerInfoItemTypePower) {
                this.powerData = JSON.parseObject(item.reservedString, PlayerInfoPowerData.class);
                // The row's overdue time is copied so stamina uses the same cutoff. The stamina
                // row is then left out of the new list.
                this.powerData.overdueTimestamp = item.overdueTimestamp;
            } else {
                // Weights record the order among the remaining rows; for example, rows A, stamina,
                // B get weights 0 and 1.
                item.originalSortWeight = newList.size();
                newList.add(item);
            }
        }

        this.playerInfoItemDataArray = newList.toArray(new PlayerInfoItemData[0]);
    }

    public String getTittleContentByIndex(int index){
        // Only the upper bound is checked. Indexes past the end yield an empty title, so the
        // widget can always ask for a fixed number of rows.
        if( null == this.playerInfoItemDataArray || index >= this.playerInfoItemDataArray.length){
            return "" ;
        }
        return this.playerInfoItemDataArray[index].title;
    }

    public boolean isItemExpiration(int index){
        if(this.playerInfoItemDataArray == null || index >= this.playerInfoItemDataArray.length){
             return false;
        }
        return this.playerInfoItemDataArray[index].isExpiration;
    }

    public String getValueContentByIndex(int index){
        if(this.playerInfoItemDataArray == null || index >= this.playerInfoItemDataArray.length){
            return  "";
        }
        return this.playerInfoItemDataArray[index].getValueContent();
    }
}
