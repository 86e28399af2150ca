/*
 * Writes error messages to the Android log under the one fixed tag "Loger".
 */
package com.caltanix.sommelier.utils;

import android.util.Log;

public class Loger {

    private static final String TAG = "Loger";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
