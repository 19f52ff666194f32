package com.smart.kit.util;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 农历. The lunar month and day come from the platform's ICU Chinese calendar (API 24+), which
 * computes new moons and solar terms for China (UTC+8), leap months included.
 */
public class LunarCalendar {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * "yyyy-MM-dd" -> lunar month and day, e.g. "2024-02-10" -> "正月初一", "2026-12-17" -> "冬月初九",
     * "2023-03-22" -> "闰二月初一". An unparsable date gives "".
     */
    public static String getLunarDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
        Date day;
        try {
            day = format.parse(date);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
        ChineseCalendar calendar = new ChineseCalendar(TimeZone.getTimeZone("GMT+8"));
        calendar.setTime(day);
        boolean leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        int month = calendar.get(ChineseCalendar.MONTH);
        int dayOfMonth = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        return (leap ? "闰" : "") + MONTHS[month] + "月" + getDayStr(dayOfMonth);
    }

    /**
     * 1..10 初一..初十, 11..19 十一..十九, 20 二十, 21..29 廿一..廿九, 30 三十.
     */
    private static String getDayStr(int day) {
        if (day <= 10) {
            return "初" + NUMBERS[day - 1];
        } else if (day < 20) {
            return "十" + NUMBERS[day - 11];
        } else if (day == 20) {
            return "二十";
        } else if (day < 30) {
            return "廿" + NUMBERS[day - 21];
        }
        return "三十";
    }
}
