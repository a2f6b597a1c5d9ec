/*
 * Static helpers that parse, format and shift dates held as strings, mostly in the yyyy-MM-dd or
 * yyyy-MM-dd HH:mm:ss patterns, in the default time zone. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between calls. Day shifts add or subtract a fixed
 * 24-hour millisecond count. Most parse failures are caught and become an empty string, null or
 * the current time, so callers must check the results.
 */
package com.selvavik.hotel.utility;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类。
 */
public final class DateTimeUtil {

    // 星期名称（单字）
    public static final String[]  DAY_NAMES     = new String[] { "", "日", "一", "二", "三", "四", "五", "六" };
    // 周名称
    public static final String[]  WEEK_NAMES    = new String[] { "", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
    // 星期名称（全称）
    public static final String[]  WEEKDAY_NAMES = new String[] { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
    // 一天的毫秒数
    public static long      ONE_DAY       = 24 * 60 * 60 * 1000;

    /**
     * Calendar's DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so it indexes WEEK_NAMES
     * directly and the empty slot 0 is skipped. If the text does not parse, the calendar keeps its
     * initial current time and today's name is returned.
     */
    public static String getWeekdayOfDate(String dateStr) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // 获得一个日历,设置好天数然后获取是星期几
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = df.parse(dateStr);
            calendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if (week < 0 || week > 7) {
            return null;
        } else {
            return WEEK_NAMES[week];
        }
    }

    /**
     * 根据形如2014-05-28的入住日期，输出形如"2014-05-29"的退房日期
     */
    public static String getNextDay(String inDate) {
        // Null or non-yyyy-MM-dd input is caught before outDate is set, so it returns the empty
        // string. The debug line is logged either way.
        String outDate = "";
        Date date;
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long first = sDateFormat.parse(inDate).getTime();
            long second = first + 86400000L;
            date = new Date();
            date.setTime(second);
            outDate = sDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.logDebug("TimeUtil", "format indate:" + inDate + " -to- outDate:" + outDate);
        return outDate;
    }

    /**
     * 获取当前营业日的时间字符串（凌晨3点及以前算作前一天）
     */
    public static String getBusinessDate(String outputFormat) {
        String dateString = "";
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat);
        // getHours is the local hour from 0 to 23, so the test covers 00:00 through 03:59. For
        // example, at 02:30 the previous day is formatted, and at 04:00 today is.
        int hour = date.getHours();
        if (hour <= 3) {
            date.setTime(date.getTime() - ONE_DAY);
            dateString = sdf.format(date);
        } else {
            dateString = sdf.format(date);
        }
        return dateString;
    }

    /**
     * Makes the same shift as getNextDay. Empty or null input returns the empty string at once and
     * nothing is logged; unparseable text also gives the empty string.
     */
    public static String getDayAfter(String dateString) {
        String outDate = "";
        if (TextUtils.isEmpty(dateString)) {
            return outDate;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(dateString);
            date.setTime(date.getTime() + ONE_DAY);
            outDate = sdf.format(date);
        } catch (Exception e) {
        }
        return outDate;
    }

    /**
     * outputFormat is any SimpleDateFormat pattern. An invalid pattern makes the constructor
     * throw, and nothing here catches it.
     */
    public static String getYesterdayFormatted(String outputFormat) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat);
        date.setTime(date.getTime() - ONE_DAY);
        return sdf.format(date);
    }

    public static String getNowFormatted(String outputFormat) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat);
        return sdf.format(date);
    }

    public static String getTomorrowFormatted(String outputFormat) {
        SimpleDateFormat df = new SimpleDateFormat(outputFormat);
        Date date = new Date();
        date.setTime(System.currentTimeMillis() + ONE_DAY);
        return df.format(date);
    }

    /**
     * indate is used as the output pattern. The instant formatted is now plus two ONE_DAY spans.
     */
    public static String getDayAfterTomorrowFormatted(String indate) {
        SimpleDateFormat df = new SimpleDateFormat(indate);
        Date date = new Date();
        date.setTime(System.currentTimeMillis() + ONE_DAY *2);
        return df.format(date);
    }

    public static int getCurrentHour() {
        Date date = new Date();
        return date.getHours();
    }

    /**
     * 计算两个日期相差的天数，start为起始日期，end为终点日期，不足一天的部分舍去。
     */
    public static int daysBetween(Date start, Date end) {
        // Integer division truncates toward zero: 47 hours apart gives 1, and an end 36 hours
        // before the start gives -1. A null date gives 0.
        long days = 0;
        if (start != null && end != null) {
            long time1 = start.getTime();
            long time2 = end.getTime();
            long diff = time2 - time1;
            days = diff / (1000 * 60 * 60 * 24);
        }
        return (int) days;
    }

    /**
     * A string that does not match inputFormat throws ParseException to the caller. A null string
     * returns 0.
     */
    public static int daysBetween(String startAt, String endAt, String inputFormat) throws ParseException {
        long days = 0;
        if (startAt != null && endAt != null) {
            SimpleDateFormat df = new SimpleDateFormat(inputFormat);
            long time1 = df.parse(startAt).getTime();
            long time2 = df.parse(endAt).getTime();
            long diff = time2 - time1;
            days = diff / 86400000L;
        }
        return (int) days;
    }

    /**
     * 将时间间隔转化为形如"1小时16分钟45秒"的形式
     * 
     * @param start
     *            间隔的起始时间
     * @param end
     *            间隔的结束时间
     * @return "形如1小时16分钟45秒的形式"
     */
    public static String formatDuration(Date start, Date end) {
        if (end == null) {
            return "";
        }
        long time1 = start.getTime();
        long time2 = end.getTime();
        if (time2 <= time1) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        long costTime = time2 - time1;
        // Spans strictly over one hour show hours first, so 4605000 ms gives 1小时16分钟45秒. Exactly
        // 3600000 ms takes the other branch and gives 60分钟. Zero parts are skipped, so a span
        // under one second yields the empty string.
        if (costTime > 3600000L) {
            sb.append(costTime / 3600000L).append("小时");
            // 分钟
            int minutes = (int) (costTime % 3600000L / 60000L);
            if (minutes != 0) {
                sb.append(minutes).append("分钟");
            }
            // 秒输出
            int seconds = (int) (costTime % 3600000L % 60000L / 1000);
            if (seconds != 0) {
                sb.append(seconds).append("秒");
            }
        } else {
            // 分钟
            int minutes = (int) (costTime / 60000L);
            if (minutes != 0) {
                sb.append(minutes).append("分钟");
            }
            // 秒输出
            int seconds = (int) (costTime % 60000L / 1000);
            if (seconds != 0) {
                sb.append(seconds).append("秒");
            }
        }
        return sb.toString();
    }

    /**
     * dateTime must be non-null, since only ParseException is caught. Text that does not match
     * returns null.
     */
    public static Date parseDateTime(String dateTime) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * Any failure, including a null date or an invalid pattern, leaves the empty string.
     */
    public static String formatDate(Date date, String output) {
        String dateStr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(output);
            dateStr = sdf.format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    /**
     * 将时间输出成为星期+时间字符串的形式，6天以前的输出完整日期时间
     */
    public static String formatRelativeTime(String input) {

        Date time;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = sdf.parse(input);
        } catch (ParseException e) {
            time = new Date();
        }
        Date now = new Date();
        // 6天内，返回星期天+时间形式
        String result = "";
        // 518400000 ms is six days. Inside that window, future times included, the result is the
        // full weekday name plus HH:mm, and the name is dropped when the weekday equals today's.
        // Unparseable input falls back to now and so shows only the current HH:mm.
        if (now.getTime() - time.getTime() < 518400000L) {
            Calendar date = Calendar.getInstance();
            date.setTime(time);
            int weekday = date.get(Calendar.DAY_OF_WEEK);
            Calendar dateNow = Calendar.getInstance();
            dateNow.setTime(now);
            int dayNow = dateNow.get(Calendar.DAY_OF_WEEK);
            String temp = weekday == dayNow ? "" : WEEKDAY_NAMES[weekday] + " ";
            result = temp + new SimpleDateFormat("HH:mm").format(time);
        } else {
            result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
        }
        return result;
    }

    public static String nowDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String nowCompact() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }

    /**
     * A time in milliseconds, given as text, as "yyyy-MM-dd HH:mm:ss"; text that is not a number
     * is returned as it is.
     */
    public static String longToDate(String millis) {
        try {
            // Null input also reaches the catch, because trim throws, and null is returned.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(millis.trim())));
        } catch (Exception e) {
            return millis;
        }
    }

    /**
     * Works like parseDateTime with a pattern chosen by the caller. A mismatch returns null; the
     * pattern and the string must be non-null.
     */
    public static Date parseDate(String dateString, String inputFormat) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
            date = sdf.parse(dateString);
        } catch (ParseException e) {
        }
        return date;
    }

    // 判断当前是否处于凌晨0-3点，且给定日期为昨天
    public static boolean isBeforeDawnOf(String dateString, String formatStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // True only from 00:00 to 03:59 when dateString equals yesterday in formatStr. That is the
        // window in which getBusinessDate still returns yesterday.
        return hour >= 0 && hour <= 3 && TextUtils.equals(getYesterdayFormatted(formatStr), dateString);
    }

}
