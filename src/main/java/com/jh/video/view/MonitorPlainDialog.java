/*
 * Shows the photo guide as a dialog above a given anchor view and plays the guide's audio while it
 * is up. initView must run first: it builds the dialog and picks the text and audio from the start
 * param, and show returns early without it. dismissDialog and release both stop the player;
 * release also drops the dialog, so later show calls do nothing.
 */
package com.jh.video.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.monitorvideointerface.bean.FiveVideoStartParam;
import com.jh.video.utils.DensityUtils;
import com.video.monitor.R;

import java.io.IOException;

/**
 * The photo guide ("说明"): a panel above the bottom-right menu with the guide text; the guide's audio plays
 * while it shows.
 */
public class MonitorPlainDialog {
    private final Activity activity;
    private Dialog dialog;
    private MediaPlayer player;
    private String audioUrl;

    public MonitorPlainDialog(Activity activity) {
        this.activity = activity;
    }

    public void initView(TextView anchor, FiveVideoStartParam param) {
        dialog = new Dialog(activity, R.style.Dialog_Plaint);
        int pad = DensityUtils.dp2px(activity, 16);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        // Black at alpha 0xCC, that is 204/255 or about 80% opaque.
        content.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        FiveVideoStartParam.PhotoGuideObj guide = param.getPhotoGuideObj();
        // Without a guide object the anchor's own text is shown, and no audio is set.
        text.setText(guide != null ? guide.getExplain() : anchor.getText());
        audioUrl = guide != null ? guide.getAudioUrl() : null;
        content.addView(text);
        TextView close = new TextView(activity);
        close.setText("知道了");
        close.setTextColor(Color.YELLOW);
        close.setGravity(Gravity.END);
        close.setPadding(0, pad, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        content.addView(close);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show(View anchor) {
        // Does nothing before initView, after release, or while the activity is finishing.
        if (dialog == null || activity.isFinishing()) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.END);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With bottom gravity, y counts up from the bottom edge, so screen height minus the
        // anchor's top puts the dialog's bottom at the anchor's top; for example 1920 - 1700 =
        // 220.
        lp.y = activity.getResources().getDisplayMetrics().heightPixels - location[1];
        window.setAttributes(lp);
        dialog.show();
        playAudio();
    }

    private void playAudio() {
        // A guide with no audio URL shows the text silently.
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        // Any earlier player is released first, so only one plays at a time.
        stopAudio();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        try {
            player.setDataSource(audioUrl);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparation runs in the background, and playback starts in onPrepared.
            player.prepareAsync();
        } catch (IOException e) {
            // A source that cannot be set releases the new player, leaving player null.
            stopAudio();
        }
    }

    public void stopAudio() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void dismissDialog() {
        stopAudio();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        stopAudio();
        dialog = null;
    }
}
