/*
 * Picks one of seven display strings by weekday, where a day starts at the daily reset hour in the
 * server's time zone.
 */
package com.bratetia.x3widget.function.playerinfo;

import com.bratetia.x3widget.WidgetConst;
import com.bratetia.x3widget.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

class DiyShowItemTypeWeek extends DiyShowItemTypeBase {
    private final String[] showContentArr;
    private int serverTimeZone;
    public  DiyShowItemTypeWeek(String[] showArr, int serverTimeZone){
        showContentArr = showArr;
        this.serverTimeZone = serverTimeZone;
    }

    @Override
    public String getValueContent(long timestampSecond) {
        Calendar calendar = DateUtil.getCalendarByServerTimeZone(serverTimeZone);
        // Seconds are multiplied by 1000 because Date takes milliseconds.
        calendar.setTime(new Date(timestampSecond * 1000));
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        // 如果小时早于每日重置时间，日期减1
        if (hourOfDay < WidgetConst.getDailyResetTime()) {
            // Example: if the reset hour were 5, then 03:00 on a Tuesday would count as Monday.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        // 获取当前星期
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);

        // 将 Calendar.DAY_OF_WEEK 从1（SUNDAY）到7（SATURDAY）映射为 1（周一）到 7（周日）
        int dayOfWeek = (currentDay == Calendar.SUNDAY) ? 7 : (currentDay - 1);

        // 获取星期对应的显示内容
        return (showContentArr != null && showContentArr.length >= dayOfWeek) ? showContentArr[dayOfWeek - 1] : "";
    }
}
