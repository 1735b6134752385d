/*
 * Converts between Date objects and strings with fixed patterns under Locale.CHINA, and turns a
 * server timestamp into a relative label. A new SimpleDateFormat is made on every call, so no
 * formatter instance is shared between threads. Null input or a failed parse gives null instead of
 * an exception.
 */
package com.garvolix.practice.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类。服务器和本地的时间串为"yyyy-MM-dd HH:mm:ss"，日期为"yyyy-MM-dd"
 */
public class TimesUtils {
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE = "yyyy-MM-dd";
    public static final String MONTH = "yyyy-MM";

    /**
     * The durations are in milliseconds and kept as long, so 30 * DAY (2,592,000,000) does not
     * overflow.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** 按格式解析，解析不了返回null */
    private static Date parse(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            // parse(String) stops once the pattern is matched and ignores the rest, which is how
            // DATE and MONTH accept longer strings.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" -> Date */
    public static Date getDateTime(String time) {
        return parse(time, DATE_TIME);
    }

    /** "yyyy-MM-dd"（后面可带时间）-> Date */
    public static Date getDate(String time) {
        return parse(time, DATE);
    }

    /** "yyyy-MM"（后面可带日期）-> Date */
    public static Date getDateMonth(String time) {
        return parse(time, MONTH);
    }

    /** 毫秒 -> "yyyy.MM" */
    public static String getDateMonth(long time) {
        return getDateLong(time, "yyyy.MM");
    }

    public static String getDateStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Date -> "yyyy-MM-dd" */
    public static String getDateStr(Date date) {
        return getDateStr(date, DATE);
    }

    /** Date -> "yyyy-MM-dd HH:mm:ss" */
    public static String getDateTimeStr(Date date) {
        return getDateStr(date, DATE_TIME);
    }

    /** Date -> "yyyy-MM" */
    public static String getDateMonthStr(Date date) {
        return getDateStr(date, MONTH);
    }

    /** Date -> "HH:mm" */
    public static String getDateHourMinuteStr(Date date) {
        return getDateStr(date, "HH:mm");
    }

    /** Date -> "yyyy年MM月dd日" */
    public static String getDateChineStr(Date date) {
        return getDateStr(date, "yyyy年MM月dd日");
    }

    /** Date -> "yyyy年MM月" */
    public static String getDateMonthChineStr(Date date) {
        return getDateStr(date, "yyyy年MM月");
    }

    public static String getDateLong(long time, String pattern) {
        return getDateStr(new Date(time), pattern);
    }

    /** 毫秒 -> "yyyy-MM-dd" */
    public static String getDateLong(long time) {
        return getDateLong(time, DATE);
    }

    /**
     * 服务器时间 -> 多久以前：刚刚、N分钟前、N小时前、N天前，30天以上显示日期；解析不了原样返回
     */
    public static String getDataBefore(String time) {
        Date date = getDateTime(time);
        if (date == null) {
            return time;
        }
        // A timestamp in the future makes diff negative, which counts as under a minute and gives
        // "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division rounds down. For example, 150000 ms gives 150000 / 60000 = 2, or
            // "2分钟前".
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // At 30 days or more the label falls back to a "yyyy-MM-dd" date.
        return getDateStr(date);
    }
}
