package com.jh.jhtool.toast;

import android.app.ActivityThread;
import android.widget.Toast;

/**
 * Stand-in for the maker's tool library toast helper (com.jh.jhtool.toast.JHToastUtils): a short toast
 * shown with the application context.
 */
public class JHToastUtils {

    public static void showShortToast(String text) {
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
