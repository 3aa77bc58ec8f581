/*
 * Builds one badge intent, with the action chosen by Android version and the count, package and
 * launch class as extras. It asks which receivers take that intent and sends a copy to each
 * receiver's package.
 */
package com.jh.ordermeal.message.shortcutbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.jh.ordermeal.message.shortcutbadger.Badger;
import com.jh.ordermeal.message.shortcutbadger.ShortcutBadgeException;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the badge count as the launcher broadcast (IntentConstants), to each receiver that takes it. Fails when
 * no installed launcher takes it.
 */
public class DefaultBadger implements Badger {

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? IntentConstants.DEFAULT_OREO_INTENT_ACTION : IntentConstants.DEFAULT_INTENT_ACTION);
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", componentName.getPackageName());
        intent.putExtra("badge_count_class_name", componentName.getClassName());
        // The lookup runs before any send, so a missing receiver is reported as an exception and
        // not as a broadcast nobody gets.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers == null || receivers.isEmpty()) {
            throw new ShortcutBadgeException("unable to resolve intent: " + intent);
        }
        for (ResolveInfo receiver : receivers) {
            // Each copy is made explicit with setPackage; from Android O on, implicit broadcasts
            // are not delivered to manifest-declared receivers.
            context.sendBroadcast(new Intent(intent).setPackage(receiver.activityInfo.packageName));
        }
    }

    /** Not tied to named launchers: any launcher that takes the broadcast. */
    @Override
    public List<String> getSupportLaunchers() {
        return new ArrayList<>();
    }
}
