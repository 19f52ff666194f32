package com.smart.kit.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Re-formats dateStr from fromPattern to toPattern, e.g. "2024-05-01 08:30:00" with
     * "yyyy-MM-dd HH:mm:ss" -> "MM月dd日 HH:mm" gives "05月01日 08:30". A null gives "", and a
     * string that does not parse is returned unchanged.
     */
    public static String convertDateFormat(String dateStr, String fromPattern, String toPattern) {
        if (dateStr == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(dateStr);
            return formatDate(date, toPattern);
        } catch (ParseException e) {
            return dateStr;
        }
    }

    /**
     * "星期一" .. "星期日" for the date's day of week in the default time zone.
     */
    public static String getWeekStr(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
