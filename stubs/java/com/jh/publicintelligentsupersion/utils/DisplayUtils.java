package com.jh.publicintelligentsupersion.utils;

import android.content.Context;

/**
 * Stand-in for the maker's supervision library display helper (com.jh.publicintelligentsupersion.utils.DisplayUtils).
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
