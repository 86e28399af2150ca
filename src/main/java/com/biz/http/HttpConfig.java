/*
 * Holds one process-wide logging switch, off until setLog(true) is called.
 */
package com.biz.http;

public class HttpConfig {

    private static boolean log = false;

    public static boolean isLog() {
        return log;
    }

    public static void setLog(boolean log) {
        HttpConfig.log = log;
    }
}
