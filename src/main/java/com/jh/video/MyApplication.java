/*
 * Holds the application context and the screen size in static fields that InitContext fills. Until
 * it runs, getContext returns null and both sizes are 0.
 */
package com.jh.video;

import android.content.Context;
import android.util.DisplayMetrics;

import com.jh.common.app.application.AppSystem;

/**
 * The capture module's app-wide values: the application context and the screen size in pixels.
 */
public class MyApplication {
    public static int screenWidth;
    public static int screenHeight;
    private static Context context;

    public static void InitContext() {
        context = AppSystem.getInstance().getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Read only once, so the sizes keep the orientation of that moment.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static Context getContext() {
        return context;
    }
}
