/*
 * Shares one Gson instance, which Gson allows across threads, with a fixed date pattern. The
 * methods serialize an object, parse one object, or parse each element of a JSON array with the
 * given class.
 */
package com.selrenia.domain.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One Gson for the member and offline-queue JSON, with dates as "yyyy-MM-dd HH:mm:ss" like the
 * rest of the uploads.
 */
public class GsonUtil {
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /** A JSON array as a list of cls. */
    public static <T> List<T> jsonToArrayList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Converting element by element with the class token avoids the type erasure of a plain
        // List.class parse. Input that is not a JSON array throws IllegalStateException.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(GSON.fromJson(element, cls));
        }
        return list;
    }
}
