/*
 * Formats epoch milliseconds with the given pattern in the default locale and time zone. Creating
 * a new SimpleDateFormat on each call means calls never share a formatter.
 */
package com.biz.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    /**
     * 毫秒时间按给定格式输出，如 format(t, "yyyy-MM-dd HH:mm")。
     */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
