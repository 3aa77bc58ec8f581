/*
 * Finds this app's launch component and passes it, with the count, to a single DefaultBadger. A
 * ShortcutBadgeException is turned into false.
 */
package com.jh.ordermeal.message.shortcutbadger;

import android.content.Context;
import android.content.Intent;

import com.jh.ordermeal.message.shortcutbadger.impl.DefaultBadger;

/** Sets the count on the app's launcher icon; false when the launcher takes no badge. */
public final class ShortcutBadger {
    private static final Badger BADGER = new DefaultBadger();

    public static boolean applyCount(Context context, int badgeCount) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch activity there is no icon to badge, so nothing is sent.
        if (launch == null || launch.getComponent() == null) {
            return false;
        }
        try {
            BADGER.executeBadge(context, launch.getComponent(), badgeCount);
            return true;
        } catch (ShortcutBadgeException e) {
            return false;
        }
    }

    public static boolean removeCount(Context context) {
        // A count of 0 clears the badge through the same broadcast path.
        return applyCount(context, 0);
    }
}
