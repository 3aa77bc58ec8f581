/*
 * Formats a display count, keeping small values as they are and shortening large ones to tenths of
 * ten-thousands.
 */
package com.pelmedor.shortvideo.utils;

public class PraiseUtils {

    /** A count as shown on the video page: as is below 10000, else in units of 10000 with one decimal ("1.2w"). */
    public static String transPraiseFromat(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // The value is truncated, not rounded: 12999 gives floor(12.999) = 12, then 1.2, then
        // "1.2w". 20000 gives "2.0", which is trimmed to "2w". Locale.US keeps the decimal sign a
        // dot.
        String w = String.format(java.util.Locale.US, "%.1f", Math.floor(count / 1000.0) / 10);
        return (w.endsWith(".0") ? w.substring(0, w.length() - 2) : w) + "w";
    }
}
