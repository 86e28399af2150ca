/*
 * Appends device, location and time parameters and an MD5 sign to a URL. toUrl first gathers the
 * globals and splits off any fragment. It decodes the existing query into one sorted map with the
 * globals and hashes that map as name=value pairs joined by "&". It then appends only the globals,
 * encoded, followed by sign and the fragment. url must be set before toUrl is called.
 */
package com.biz.http;

import com.biz.http.util.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 链接附加全局参数签名：在url后加上ts、lat、lon、routerMac、model、osVersion、appVersion，
 * 再加sign = MD5(url中全部参数按名字排序后以"名=值"用"&"连接的字符串，值为解码后的原值)。
 */
public class UrlSinger {

    private String url;

    public static UrlSinger builder() {
        return new UrlSinger();
    }

    public UrlSinger url(String url) {
        this.url = url;
        return this;
    }

    public String toUrl() {
        // TreeMap keeps names in alphabetical order, so the sign text does not depend on the order
        // of parameters in the URL.
        Map<String, String> globals = new TreeMap<>();
        ParaAndroidConfig para = ParaAndroidConfig.getInstance();
        HttpLatLonConfig latLon = HttpLatLonConfig.getInstance();
        globals.put("ts", String.valueOf(System.currentTimeMillis()));
        globals.put("lat", String.valueOf(latLon.getLatitude()));
        globals.put("lon", String.valueOf(latLon.getLongitude()));
        globals.put("routerMac", para.routerMac == null ? "" : para.routerMac);
        globals.put("model", para.model == null ? "" : para.model);
        globals.put("osVersion", para.osVersion == null ? "" : para.osVersion);
        globals.put("appVersion", para.appVersion == null ? "" : para.appVersion);

        int hashIndex = url.indexOf('#');
        String fragment = hashIndex < 0 ? "" : url.substring(hashIndex);
        String base = hashIndex < 0 ? url : url.substring(0, hashIndex);
        int queryIndex = base.indexOf('?');
        Map<String, String> all = new TreeMap<>(globals);
        if (queryIndex >= 0) {
            for (String pair : base.substring(queryIndex + 1).split("&")) {
                // Empty pairs from "&&" or a trailing "&" are skipped. A name without "=" gets an
                // empty value.
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                all.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        StringBuilder signText = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            // Example: for "/api/x?b=2&a=1" the text starts "a=1&appVersion=...&b=2&lat=...", with
            // decoded values.
            signText.append(signText.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }

        // The existing query stays as it was and the globals follow it. A "?" is used only when
        // the URL had no query.
        StringBuilder result = new StringBuilder(base).append(queryIndex < 0 ? '?' : '&');
        for (Map.Entry<String, String> entry : globals.entrySet()) {
            result.append(entry.getKey()).append('=').append(encode(entry.getValue())).append('&');
        }
        return result.append("sign=").append(MD5.toMD5(signText.toString())).append(fragment).toString();
    }

    /**
     * A malformed escape such as "%zz" keeps the raw text instead of failing the request.
     */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
