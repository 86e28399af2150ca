/*
 * Formats a distance in meters as short text, in meters or in kilometers.
 */
package com.caltanix.sommelier.utils;

import java.util.Locale;

/**
 * 距离显示
 */
public class DistanceFormatUtils {

    /**
     * 不到 1000 米显示整数米，如 "860m"；否则显示一位小数的千米，如 1234 得 "1.2km"
     */
    public static String format(double meters) {
        // Rounding comes before the comparison, so 999.6 rounds to 1000 and shows "1.0km", not
        // "1000m". Locale.US keeps the decimal separator a dot.
        long rounded = Math.round(meters);
        if (rounded < 1000) {
            return rounded + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }
}
