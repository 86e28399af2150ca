/*
 * Shares one Gson instance for all conversions. Request uses the Type overload, so generic targets
 * such as ResponseJson<Map<..>> keep their type arguments.
 */
package com.biz.http.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
