/*
 * Forwards each message unchanged to the http package's LogUtil.print.
 */
package com.biz.app.util;

/**
 * 与 com.biz.http.util.LogUtil 相同，转给它输出
 */
public class LogUtil {

    public static void print(String msg) {
        com.biz.http.util.LogUtil.print(msg);
    }
}
