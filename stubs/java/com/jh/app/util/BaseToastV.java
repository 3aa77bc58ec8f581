package com.jh.app.util;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the maker's app library BaseToastV (outside this project): a long toast. */
public class BaseToastV {
    private final Context context;

    private BaseToastV(Context context) {
        this.context = context;
    }

    public static BaseToastV getInstance(Context context) {
        return new BaseToastV(context);
    }

    public void showToastLong(String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
