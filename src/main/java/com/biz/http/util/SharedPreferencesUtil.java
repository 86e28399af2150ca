/*
 * Thin static access to private SharedPreferences files, with typed helpers for coordinates in the
 * "volleyConfig" file that the network layer shares. Every call opens the file by name, and writes
 * go through apply, so they return before the data reaches disk.
 */
package com.biz.http.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络层的SharedPreferences，经纬度存在"volleyConfig"中
 */
public class SharedPreferencesUtil {

    public static final String FILE_NAME = "volleyConfig";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";

    private static SharedPreferences get(Context context, String file) {
        // MODE_PRIVATE makes the file readable only by this app.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static double getLatitude(Context context) {
        // A double is stored as its raw long bits because preferences have no double type. An
        // unset key reads as bits 0, which is 0.0.
        return Double.longBitsToDouble(get(context, FILE_NAME).getLong(KEY_LATITUDE, 0));
    }

    public static double getLongitude(Context context) {
        return Double.longBitsToDouble(get(context, FILE_NAME).getLong(KEY_LONGITUDE, 0));
    }

    public static void setLatitude(Context context, double latitude) {
        get(context, FILE_NAME).edit().putLong(KEY_LATITUDE, Double.doubleToLongBits(latitude)).apply();
    }

    public static void setLongitude(Context context, double longitude) {
        get(context, FILE_NAME).edit().putLong(KEY_LONGITUDE, Double.doubleToLongBits(longitude)).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return get(context, file).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String file, String key, boolean value) {
        get(context, file).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return get(context, file).getString(key, defValue);
    }

    /**
     * apply updates the in-memory values at once, so a later getString in this process sees the
     * new value.
     */
    public static void setString(Context context, String file, String key, String value) {
        get(context, file).edit().putString(key, value).apply();
    }
}
