package com.jh.ordermeal.message.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * All badge providers should implement this interface
 *
 */
public interface Badger {

    /**
     * Execute badge
     *
     * @param context   Caller context
     * @param componentName {@link ComponentName} to be badge
     * @param badgeCount    Number to be sent
     * @throws ShortcutBadgeException Some {@link ShortcutBadgeException} if badge fails
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    /**
     * Get launchers that support current badge
     *
     * @return List with all {@link android.content.pm.PackageManager#queryIntentActivities}
     */
    List<String> getSupportLaunchers();
}
