/*
 * Converts dp values to pixels using the device's display density.
 */
package com.jh.precisecontrolcom.selfexamination.utils;

import android.content.Context;

/** Screen-unit helpers. */
public class DeviceUtils {
    /**
     * Adding 0.5 before the cast rounds the result: 10 dp at density 2.75 is 27.5, which gives 28.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
