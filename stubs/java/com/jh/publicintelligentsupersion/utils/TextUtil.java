package com.jh.publicintelligentsupersion.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Stand-in for the maker's supervision library text helper (com.jh.publicintelligentsupersion.utils.TextUtil).
 */
public class TextUtil {

    /** Shows value, or the fallback when value is empty. */
    public static void setTextViewValue(TextView textView, String value, String fallback) {
        textView.setText(TextUtils.isEmpty(value) ? fallback : value);
    }
}
