/*
 * Small static text helpers: a separator prefix, a whole-number check, and an input filter that
 * keeps emoji out of an EditText while showing the user a toast.
 */
package com.jh.utils;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.Arrays;

/**
 * String helpers shared by the order screens.
 */
public class HandleStrHelper {

    /**
     * Returns "" for empty input, otherwise the string prefixed with "/" (a dish's sku, flavour or
     * cooking way joined after its name).
     */
    public static String handleStr(String str) {
        // Covers both null and the empty string: handleStr("large") gives "/large", and
        // handleStr(null) gives "".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return "/" + str;
    }

    /** True when str is a whole number, optionally negative, so Integer.parseInt can read it. */
    public static boolean isInteger(String str) {
        // Only the shape is checked: "-12" passes, while "+5", "1.5" and "" fail, and a run of
        // digits passes whatever its length.
        return str != null && str.matches("-?\\d+");
    }

    /**
     * Rejects typed or pasted text that holds an emoji (a surrogate pair or a symbol character) and
     * tells the user so. The filters the EditText already has stay.
     */
    public static void setProhibitEmoji(EditText editText, final Activity activity) {
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each char is tested alone. Returning "" drops the whole inserted chunk, not just
                // the offending char, while returning null keeps the input as typed.
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        ToastUtils.showShort(activity, "不支持输入表情");
                        return "";
                    }
                }
                return null;
            }
        };
        InputFilter[] old = editText.getFilters();
        // Copying into an array one element longer appends the emoji filter after the existing
        // ones, such as a length limit, instead of replacing them.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = emojiFilter;
        editText.setFilters(filters);
    }
}
