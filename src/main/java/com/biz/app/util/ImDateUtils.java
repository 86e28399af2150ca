/*
 * Formats message times relative to the current day, and decides whether two messages are close
 * enough to share one time label.
 */
package com.biz.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天消息时间
 */
public class ImDateUtils {

    /**
     * 两条消息相隔不到 30 秒时只显示前一条的时间。
     */
    private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;

    /**
     * 今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "M月d日 HH:mm"，更早 "yyyy年M月d日 HH:mm"。
     */
    public static String getTimestampString(Date messageDate) {
        Calendar message = Calendar.getInstance();
        message.setTime(messageDate);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (isSameDay(message, now)) {
            pattern = "HH:mm";
        } else {
            Calendar yesterday = Calendar.getInstance();
            // Subtracting through Calendar rolls across month and year ends, so on the first day
            // of a year the last day of the previous year counts as yesterday.
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (isSameDay(message, yesterday)) {
                pattern = "昨天 HH:mm";
            } else if (message.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                pattern = "M月d日 HH:mm";
            } else {
                pattern = "yyyy年M月d日 HH:mm";
            }
        }
        // Locale.CHINA fixes the formatting locale whatever the device's settings.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(messageDate);
    }

    public static boolean isCloseEnough(long time1, long time2) {
        // Example: 10,000 ms and 35,000 ms differ by 25,000, which is close enough; a gap of
        // exactly 30,000 is not.
        return Math.abs(time1 - time2) < INTERVAL_IN_MILLISECONDS;
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Both year and day of year must match, because the same day number recurs in every year.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
