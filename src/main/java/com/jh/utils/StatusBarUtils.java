/*
 * Flips only the light-status-bar bit and keeps the other system UI flags; below API 23 the call
 * does nothing.
 */
package com.jh.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** Status bar look: dark icons on a light bar (true) or light icons (false). */
public class StatusBarUtils {
    public static void control(Activity activity, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // OR sets the bit, and AND with its complement clears it.
            decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
