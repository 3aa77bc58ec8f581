package com.jh.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the util library's Gson helper (outside library, not part of this project). */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String format(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T parseMessage(String json, Class<T> c) {
        return GSON.fromJson(json, c);
    }

    public static <T> List<T> parseList(String json, Class<T> c) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return list;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) list.add(GSON.fromJson(e, c));
        return list;
    }
}
