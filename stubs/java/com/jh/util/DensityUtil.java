package com.jh.util;

import android.content.Context;

/** Stand-in for the maker's util library density helper (com.jh.util.DensityUtil). */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
