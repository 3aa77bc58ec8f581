package com.pelmedor.commonlib;

import android.content.Intent;
import android.graphics.Bitmap;

/** Stand-in for the message reminder component's interface (outside this project): shows a system notification. */
public interface IMessageNotify {
    void messageNotify(String code, String subject, int iconRes, String title, String text, Intent intent,
                       int queueId, Bitmap largeIcon, int notifyId, int duration);
}
