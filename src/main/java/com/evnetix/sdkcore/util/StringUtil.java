/*
 * Formats Unix timestamps given in seconds into five fixed date/time patterns, each backed by one
 * shared static SimpleDateFormat.
 */
package com.evnetix.sdkcore.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {
    /**
     * Each formatter uses the default locale and time zone in effect when the class is
     * initialised.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    private static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");


    /**
     * 格式为 例：05/15 18:32
     * @param time 时间戳
     */
    public static String formatTime(long time) {
        // The input is in seconds, so 90 becomes 90000 ms for Date; the other methods convert the
        // same way.
        return format.format(new Date(time * 1000));
    }

    /**
     * 格式为 例：2021-05-15 18:32
     */
    public static String formatDateTime(long time) {
        return dateTimeFormat.format(new Date(time * 1000));
    }

    /**
     * 格式为 例：2021-05-15
     */
    public static String formatDate(long time) {
        return dateFormat.format(new Date(time * 1000));
    }

    /**
     * 格式为 例：05月05日 12:12
     */
    public static String formatChineseDateTime(long time){
        return chineseDateTimeFormat.format(new Date(time* 1000));
    }

    /**
     * 格式为 例：05-05 12:12
     */
    public static String formatShortDateTime(long time){
        return shortDateTimeFormat.format(new Date(time* 1000));
    }

}
