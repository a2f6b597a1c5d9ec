package com.selvavik.hotel.utility;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * The Chinese lunar date of a day, as shown under it in the calendar: the month name on the first
 * day of a lunar month ("正月", "闰四月"), otherwise the day ("初二", "十五", "廿三").
 */
public final class LunarCalendar {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final ChineseCalendar chinese = new ChineseCalendar();

    /** month is 1-based. */
    public String getLunarText(int year, int month, int day) {
        GregorianCalendar solar = new GregorianCalendar(year, month - 1, day, 12, 0);
        chinese.setTimeInMillis(solar.getTimeInMillis());
        int lunarMonth = chinese.get(ChineseCalendar.MONTH);
        int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            String leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
            return leap + MONTHS[lunarMonth] + "月";
        }
        return dayText(lunarDay);
    }

    static String dayText(int day) {
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        }
        if (day < 20) {
            return "十" + DIGITS[day - 11];
        }
        if (day == 20) {
            return "二十";
        }
        if (day < 30) {
            return "廿" + DIGITS[day - 21];
        }
        return "三十";
    }
}
