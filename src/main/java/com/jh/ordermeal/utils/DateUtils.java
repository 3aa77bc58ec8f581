/*
 * Turns the server's date text into a shorter form for display.
 */
package com.jh.ordermeal.utils;

import android.text.TextUtils;

/** Date text helpers for the server's times ("yyyy-MM-ddTHH:mm:ss[.fff]"). */
public class DateUtils {
    /** "2020-01-02T10:20:30" gives "2020-01-02 10:20"; empty or null gives "". */
    public static String dateStrRemove_T_and_ss(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // replace changes every "T", not just the separator. Cutting at 16 characters then drops
        // the seconds and any fraction, and text of 16 characters or fewer is returned whole.
        String s = date.replace("T", " ");
        return s.length() > 16 ? s.substring(0, 16) : s;
    }
}
