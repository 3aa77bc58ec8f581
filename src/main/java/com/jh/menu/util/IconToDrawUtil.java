/*
 * Resolves a drawable by name at run time instead of through R.
 */
package com.jh.menu.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Maps a menu item's icon number to its drawable menu_icon&lt;n&gt;; 0 when there is none.
 */
public class IconToDrawUtil {
    public static int getDrawResId(Context context, String iconum) {
        if (TextUtils.isEmpty(iconum)) {
            return 0;
        }
        // getIdentifier also returns 0 when the name is unknown, such as iconum "7" with no
        // menu_icon7.
        return context.getResources().getIdentifier("menu_icon" + iconum, "drawable", context.getPackageName());
    }
}
