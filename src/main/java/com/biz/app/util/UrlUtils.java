/*
 * Parses query parameters and adjusts URL text; nothing is percent-decoded.
 */
package com.biz.app.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 链接工具
 */
public class UrlUtils {

    /**
     * 取出链接 "?" 之后的参数，如 "a?target=wine&id=3&_DN_window" 得
     * {target=wine, id=3, _DN_window=""}。没有参数时为空表。
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return map;
        }
        // Splits on '&' only. A later duplicate key overwrites an earlier one, and a '#' fragment
        // stays inside the last value.
        for (String pair : url.substring(start + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Only the first '=' splits a pair, so "a=b=c" maps a to "b=c".
            int equal = pair.indexOf('=');
            if (equal < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, equal), pair.substring(equal + 1));
            }
        }
        return map;
    }

    /**
     * 非空且不以 "/" 结尾时补上 "/"。
     */
    public static String addEndSeparator(String url) {
        if (TextUtils.isEmpty(url) || url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }

    /**
     * url 是否以 prefix 开头。
     */
    public static boolean isBeginIndexOf(String url, String prefix) {
        // A null url gives false. prefix must not be null when url is non-null, because startsWith
        // throws on it.
        return url != null && url.startsWith(prefix);
    }
}
