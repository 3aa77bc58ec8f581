/*
 * Static helpers for the app icon badge: set or clear the count directly through ShortcutBadger
 * and return its boolean result, or start BadgeIntentService with the count as an extra.
 */
package com.jh.ordermeal.message.shortcutbadger.util;

import android.content.Context;
import android.content.Intent;

import com.jh.ordermeal.message.shortcutbadger.BadgeIntentService;
import com.jh.ordermeal.message.shortcutbadger.ShortcutBadger;
import com.jh.utils.ServiceUtils;

public class NotifyIcon {

	public static boolean setNum(Context ctx, int badgeCount) {
		return ShortcutBadger.applyCount(ctx, badgeCount);
	}

	public static void setNumSerivice(Context ctx, int badgeCount) {
		// The count is put under the extra key badgeCount, so the service has to read that exact
		// key.
		ServiceUtils.startService(ctx,
				new Intent(ctx, BadgeIntentService.class)
				.putExtra("badgeCount", badgeCount));
	}

	public static boolean cancel(Context ctx) {
		return ShortcutBadger.removeCount(ctx);
	}

}
