/*
 * Date helpers built on SimpleDateFormat with the China locale. format and parse convert between
 * Date and text. compare_date and friendly_time2 build on parse, so unparsable input turns into 0
 * or the original text instead of an exception.
 */
package com.melsania.fresh.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：格式化、解析、比较
 */
public class DateUtils {

    private DateUtils() {

    }

    /**
     * 日期按格式转成字符串，日期为null时返回""
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter per call, since SimpleDateFormat is not thread-safe and a shared one
        // would need locking.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 字符串按格式解析成日期，解析失败返回null
     */
    public static Date parse(String strDate, String pattern) {
        if (StringUtils.isEmpty(strDate)) {
            return null;
        }
        try {
            // Parsing is lenient by default, so "2019-13-01" with yyyy-MM-dd rolls over to January
            // 2020 rather than failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 当前时间按格式转成字符串，如 getCurrDateStr("yyyy") → "2019"
     */
    public static String getCurrDateStr(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * 是否闰年
     */
    public static boolean isLeapYear(int year) {
        // Example: 1900 is divisible by 4 and 100 but not 400, so false; 2000 is true.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * 所在月份第一天的零点
     */
    public static Date firstDayMonth(Date date) {
        // Uses the default time zone, so the result is local midnight on the first day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 按同一格式比较两个日期字符串
     *
     * @return 1 date1在date2之后，-1 date1在date2之前，0 相同或无法解析
     */
    public static int compare_date(String date1, String date2, String pattern) {
        Date dt1 = parse(date1, pattern);
        Date dt2 = parse(date2, pattern);
        // Unparsable input yields 0, the same as equal dates, so callers cannot tell the two
        // apart.
        if (dt1 == null || dt2 == null) {
            return 0;
        }
        if (dt1.getTime() > dt2.getTime()) {
            return 1;
        } else if (dt1.getTime() < dt2.getTime()) {
            return -1;
        }
        return 0;
    }

    /**
     * 以友好的方式显示日期：今天、昨天、前天，更早的显示 yyyy-MM-dd；无法解析时原样返回
     */
    public static String friendly_time2(String sdate, String pattern) {
        if (StringUtils.isEmpty(sdate)) {
            return "";
        }
        Date date = parse(sdate, pattern);
        if (date == null) {
            return sdate;
        }
        return StringUtils.friendly_day(date);
    }
}
