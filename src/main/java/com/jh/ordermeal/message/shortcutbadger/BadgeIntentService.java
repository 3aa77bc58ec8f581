/*
 * Reads badgeCount from the intent and builds a low-importance notification whose number is that
 * count. It posts the notification, or cancels it when the count is 0 or less. On Android O and
 * later it also creates the channel and briefly runs in the foreground with the same notification
 * before detaching.
 */
package com.jh.ordermeal.message.shortcutbadger;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jh.ordermeal.R;

/**
 * Fallback badge for launchers that take no badge broadcast: a notification that carries the count
 * (launchers show it as the icon's number). Started through ServiceUtils, so it goes to the foreground first.
 */
public class BadgeIntentService extends IntentService {
    private static final String CHANNEL = "badge";
    private static final int NOTIFY_ID = 10086;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra counts as 0, which cancels the notification.
        int badgeCount = intent.getIntExtra("badgeCount", 0);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so this can run on every intent.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "未读消息", NotificationManager.IMPORTANCE_LOW));
        }
        Notification n = new NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.drawable.icon)
                .setContentTitle("未读消息").setContentText(badgeCount + "条未读消息").setNumber(badgeCount).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFY_ID, n);
            // Detaching leaves the notification on screen but unbound from the service, so the
            // notify or cancel below still governs it by NOTIFY_ID.
            stopForeground(STOP_FOREGROUND_DETACH);
        }
        // For example, a count of 3 posts the text with number 3, while 0 removes the
        // notification.
        if (badgeCount > 0) {
            nm.notify(NOTIFY_ID, n);
        } else {
            nm.cancel(NOTIFY_ID);
        }
    }
}
