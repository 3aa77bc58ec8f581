package com.jh.util;

import android.util.Log;

/** Stand-in for the maker's LogUtil (outside this project): debug log lines. */
public class LogUtil {
    public static void println(String msg) {
        Log.d("LogUtil", String.valueOf(msg));
    }
}
