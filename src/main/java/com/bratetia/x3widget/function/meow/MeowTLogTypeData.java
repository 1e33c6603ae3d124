/*
 * Counts state refreshes for one Man/Type group by calendar day. Once more than 60 day keys are
 * stored, days older than 60 days are folded into a running total. Each addCount also updates the
 * per-uid refresh date through TLogMgr.
 */
package com.bratetia.x3widget.function.meow;

import com.bratetia.x3widget.TLogMgr;
import com.bratetia.x3widget.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 存单人的信息
 */
public class MeowTLogTypeData {
    //总数 除了最近60天记录外的数据
    public int totalCount;
    /**
     * 按日期记录的刷新次数
     * 例如：{"20230530",1}
     */
    public Map<String, Integer> refreshCountMap = new HashMap<>();
    /**
     * 按uid记录的刷新日期
     */
    public Map<String, Integer> refreshDate = new HashMap<>();

    /**
     * 当天刷新次数加一，并把60天前的数据合并到totalCount
     */
    public void addCount(long uid) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);        //获取年份
        int month = calendar.get(Calendar.MONTH)+1;            //获取月份
        int day = calendar.get(Calendar.DATE);            //获取日
        SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMdd");
        // The day key is built arithmetically from the local calendar, e.g. 30 May 2023 gives
        // 2023*10000+5*100+30 = "20230530", the same yyyyMMdd form that sdf parses below.
        String date = String.valueOf(year * 10000 + month * 100 + day);
        int count = refreshCountMap.containsKey(date) ? refreshCountMap.get(date) : 0;
        count++;
        refreshCountMap.put(date, count);
        //刷新相应uid的日期
        TLogMgr.getInstance().addOrRefreshDate(0,refreshDate ,uid);

        //将60天前的数据统一放到一起
        if (refreshCountMap.size() > 60) {
            Iterator<String> iterator = refreshCountMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    Date timeKey = sdf.parse(key);
                    int deltaDay = DateUtil.getDeltaDay(timeKey, new Date());
                    if (deltaDay > 60) {
                        totalCount += refreshCountMap.get(key);
                        iterator.remove();
                    }
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
