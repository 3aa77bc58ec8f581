package com.jh.jhjsoncom.util;

import com.jh.util.GsonUtil;

import java.util.List;

/** Stand-in for the json library's Gson helper (outside library, not part of this project). */
public class GsonUtils {
    public static <T> List<T> parseList(String json, Class<T> c) {
        return GsonUtil.parseList(json, c);
    }
}
