package com.jh.publicintelligentsupersion.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the supervision library's preference helper: one fixed preferences file, whatever
 * context (activity or application) opens it.
 */
public class SharedPreferencesUtils {
    private static final String FILE = "publicintelligentsupersion";
    private final SharedPreferences sp;

    private SharedPreferencesUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils init(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
