package com.pelmedor.commonlib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Stand-in for the message reminder component (outside this project; the host registers it as
 * "MessageRemind"/"IMessageNotify"): posts a system notification in a channel named by the code; a tap
 * starts the given intent.
 */
public class MessageNotifyStandIn implements IMessageNotify {
    private final Context context;

    public MessageNotifyStandIn(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void messageNotify(String code, String subject, int iconRes, String title, String text, Intent intent,
                              int queueId, Bitmap largeIcon, int notifyId, int duration) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(code, code, NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent pi = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, code)
                .setSmallIcon(iconRes).setTicker(subject).setContentTitle(title).setContentText(text)
                .setLargeIcon(largeIcon).setContentIntent(pi).setAutoCancel(true);
        nm.notify(code, notifyId, b.build());
    }
}
