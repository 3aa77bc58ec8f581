package com.jh.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's app library toast (com.jh.app.util.BaseToast): a short toast with the given text.
 */
public class BaseToast {

    private final Context context;
    private final String text;

    private BaseToast(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public static BaseToast getInstance(Context context, String text) {
        return new BaseToast(context, text);
    }

    public void show() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
