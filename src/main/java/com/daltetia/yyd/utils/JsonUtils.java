/*
 * Converts between JSON text and objects through one shared Gson instance. object() returns null
 * instead of throwing when the string is null or empty or when parsing fails, while toJson passes
 * the value straight to Gson.
 */
package com.daltetia.yyd.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * json与对象互转 (Gson)
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    /**
     * json转对象，空串或解析失败返回null
     */
    public static <T> T object(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
