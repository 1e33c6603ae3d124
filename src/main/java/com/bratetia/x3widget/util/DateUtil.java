/*
 * Time helpers: weekday and date text in a locale, age windows for a stored login time, daily
 * show-time windows, and day counts in a server's GMT offset. Timestamps passed as long are
 * seconds and are multiplied by 1000 for Date and Calendar. Business-day keys move hours before a
 * cutoff onto the previous date, so comparing two keys tells whether two moments share a business
 * day.
 */
package com.bratetia.x3widget.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    /**
     * 获取今天是星期几的文本表示
     */
    public static String getWeekText(Locale locale) {
        // "EEEE" gives the full weekday name in the given locale, using the device's default time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE", locale);
        return dateFormat.format(new Date());
    }

    /**
     * 获取今天是几月几号的文本表示
     */
    public static String getDayText(Locale locale) {

        // Full month name plus a two-digit day, e.g. "March 05" for an English locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd", locale);
        return dateFormat.format(new Date());
    }

    /**
     * 是否在区间内
     *
     * @param lastLoginTime 秒
     * @param timeAfter            为0则不进行最小时间的判断
     * @param timeBefore           过期时间 为0则不进行最大时间的判断 秒
     */
    public static boolean isInLoginTime(long lastLoginTime, int timeAfter, int timeBefore) {
        // Both bounds are inclusive. Example: logged in 3600 s ago with timeAfter 600 and
        // timeBefore 7200 gives 3600 ≥ 600 and 3600 ≤ 7200, so true.
        long now = System.currentTimeMillis() / 1000;
        boolean isBiggerThenMin = (timeAfter == 0) || (now - lastLoginTime >= timeAfter);
        boolean isLessThenMax = (timeBefore == 0) || (now - lastLoginTime <= timeBefore);
        return isBiggerThenMin && isLessThenMax;
    }

    /**
     * 配置格式 "00:00:00|10:00:00"
     */
    public static boolean isInShowTime(String showTime) {
        // A null or empty setting means the item is always shown.
        if (StringUtil.isEmpty(showTime)) {
            return true;
        }
        // The string must hold two "|"-separated parts; only ParseException is caught, and it
        // yields false. The parsed times are dated at the epoch, which is why the current date is
        // copied onto them next.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String[] timeStrArray = showTime.split("\\|");
        try {
            Date beforeDateTime = dateFormat.parse(timeStrArray[0]);
            Date afterDateTime = dateFormat.parse(timeStrArray[1]);
            Date now = new Date();
            // 忽略非时分秒部分
            beforeDateTime.setYear(now.getYear());
            afterDateTime.setYear(now.getYear());
            beforeDateTime.setMonth(now.getMonth());
            afterDateTime.setMonth(now.getMonth());
            beforeDateTime.setDate(now.getDate());
            afterDateTime.setDate(now.getDate());

            // 进行时分秒次序判断，确定是否位于分割线之前
            if (beforeDateTime.after(afterDateTime)) {
                // 处理 22：00：00 | 08：00：00 这种
                return now.after(beforeDateTime) || now.before(afterDateTime);
            } else {
                return now.after(beforeDateTime) && now.before(afterDateTime);
            }
        } catch (ParseException e) {
            return false;
        }

    }

    /**
     * Counts whole days and truncates: a 47-hour gap gives 1. A zero or negative gap gives 0.
     */
    public static int getDeltaDay(Date beginDate, Date endDate) {
        long delta = endDate.getTime() - beginDate.getTime();
        long days = 0;
        if (delta > 0) {
            days = TimeUnit.DAYS.convert(delta, TimeUnit.MILLISECONDS);
        }

        return (int) days;
    }

    /**
     * 开服天数
     *
     * @param serverOpenTime  开服时间 秒级时间戳
     * @param currentTime     当前时间 秒级时间戳
     * @param regionTimeZones 服务器时差
     * @return 开服天数
     */
    public static int getOpenDay(long serverOpenTime, long currentTime, int regionTimeZones) {
        // 根据region解析calendar的时区
        TimeZone timeZone = TimeZone.getTimeZone(String.format("GMT%+03d:00", regionTimeZones));
        // "GMT%+03d:00" turns 8 into "GMT+08:00" and -5 into "GMT-05:00"; these fixed-offset zones
        // have no daylight saving, so midnights are exactly 86400 s apart.
        Calendar openTime = Calendar.getInstance(timeZone);
        // 将开服时间转换为0点毫秒级时间戳
        openTime.setTimeInMillis(serverOpenTime * 1000);
        openTime.set(Calendar.HOUR_OF_DAY, 0);
        openTime.set(Calendar.MINUTE, 0);
        openTime.set(Calendar.SECOND, 0);
        openTime.set(Calendar.MILLISECOND, 0);
        Calendar curTime = Calendar.getInstance(timeZone);
        // 将当前时间转换为0点毫秒级时间戳
        curTime.setTimeInMillis(currentTime * 1000);
        curTime.set(Calendar.HOUR_OF_DAY, 0);
        curTime.set(Calendar.MINUTE, 0);
        curTime.set(Calendar.SECOND, 0);
        curTime.set(Calendar.MILLISECOND, 0);

        // 开服 第一天的不足24小时按照一天计算
        int day = 1 + (int) Math.ceil((curTime.getTimeInMillis() / 1000d - openTime.getTimeInMillis() / 1000d) / 86400d);
        return Math.max(1, day);
    }

    /**
     * 传入服务器时区，获取正确时间的Calendar
     */
    public static Calendar getCalendarByServerTimeZone(int serverTimeZone) {
        // A fixed-offset zone built the same way as in getOpenDay; the Calendar starts at the
        // current instant.
        TimeZone timeZone = TimeZone.getTimeZone(String.format("GMT%+03d:00", serverTimeZone));
        return Calendar.getInstance(timeZone);
    }

    /**
     * 判断目标时间戳是否和当前时间戳 属于同一个业务日
     * 默认和服务器时区一样
     */
    public static boolean isSameBusinessDayWithNow(long targetTimeStampSecond, int businessDayHour, int regionTimeZone) {
        long nowTimeStampSecond = System.currentTimeMillis() / 1000;
        // Both timestamps are keyed with the same cutoff hour and zone, so equal keys mean the
        // same business day.
        return getBusinessDayKey(targetTimeStampSecond, businessDayHour, regionTimeZone) == getBusinessDayKey(nowTimeStampSecond, businessDayHour, regionTimeZone);
    }

    /**
     * 获取具体某一个时间戳的 业务日标识符
     * 格式为 年*10000 + 月*100 + 日
     */
    public static int getBusinessDayKey(long timeStampSecond, int businessDayHour, int regionTimeZone) {
        Calendar calendarByServerTimeZone = getCalendarByServerTimeZone(regionTimeZone);
        calendarByServerTimeZone.setTimeInMillis(timeStampSecond * 1000);

        // 早于业务日刷新时间的，算作前一个业务日
        int hours = calendarByServerTimeZone.get(Calendar.HOUR_OF_DAY);
        // With a cutoff of 5, a moment at 03:00 takes the previous calendar day's key, while 05:00
        // keeps its own. A cutoff of 0 never shifts.
        if (hours < businessDayHour) {
            calendarByServerTimeZone.add(Calendar.DAY_OF_MONTH, -1);
        }

        // Calendar months start at 0, hence the +1; for example the fifth of March yields
        // year*10000 + 305.
        return calendarByServerTimeZone.get(Calendar.YEAR) * 10000 + (calendarByServerTimeZone.get(Calendar.MONTH) + 1) * 100 + calendarByServerTimeZone.get(Calendar.DAY_OF_MONTH);
    }

}
