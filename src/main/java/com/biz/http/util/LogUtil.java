/*
 * Writes under the tag "http". A Throwable goes to the error log with its stack trace; any other
 * value goes to the debug log through String.valueOf.
 */
package com.biz.http.util;

import android.util.Log;

import com.biz.http.HttpConfig;

/**
 * 日志，只在HttpConfig.isLog()时输出
 */
public class LogUtil {

    private static final String TAG = "http";

    public static void print(Object msg) {
        if (!HttpConfig.isLog()) {
            return;
        }
        if (msg instanceof Throwable) {
            Log.e(TAG, "", (Throwable) msg);
        } else {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
