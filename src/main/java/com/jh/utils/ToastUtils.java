/*
 * Wraps Toast.makeText with the short duration and shows the toast at once.
 */
package com.jh.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the order screens.
 */
public class ToastUtils {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
