/*
 * Builds a copy of a text with a search keyword highlighted in one colour.
 */
package com.jh.xfunaiui.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class KeywordUtil {

    /** The text with every occurrence of the keyword drawn in the colour. */
    public static CharSequence matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text);
        // This guard protects the loop: an empty keyword would match at every index without ever
        // moving forward.
        if (keyword == null || keyword.isEmpty()) {
            return s;
        }
        // The search resumes after the end of each match, so matches never overlap: "aaa" with
        // "aa" colours only indices 0 to 2.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            // Each match gets a new span object, because setting the same span object again moves
            // it instead of adding a second one.
            s.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
