/*
 * Fluent builder over one SpannableStringBuilder. start marks where the last appended piece
 * begins, so each style call covers the range from start to the current end.
 */
package com.jh.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Builds styled text for one TextView piece by piece: each style call applies to the piece appended
 * last, and create() puts the whole text into the TextView.
 */
public class SpanUtils {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        // Recorded before appending, so in with(tv).append("Total: ").append("12").setBold() the
        // bold span covers 7 to 9, which is just "12".
        start = builder.length();
        // A null piece becomes empty, so any style set right after it covers nothing.
        builder.append(text == null ? "" : text);
        return this;
    }

    /**
     * A style set before any append covers 0 to 0 and shows nothing.
     */
    public SpanUtils setForegroundColor(int color) {
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setBold() {
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        textView.setText(builder);
        return builder;
    }
}
