/*
 * Shows a non-cancelable dialog with an amount text and optional guide words, then closes it after
 * a countdown. createAlertDialog builds and shows the dialog and sends the first delayed message;
 * each message decrements Time a second apart until it reaches zero, and the next one dismisses
 * the dialog. With Time starting at 3, ticks at 1, 2 and 3 seconds bring it to 0 and the tick at 4
 * seconds closes the dialog.
 */
package com.jh.advertisement.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jh.common.dialog.CommonDialogBuilder;
import com.pelmedor.commonlib.publicadvertisement.R;

import java.lang.ref.SoftReference;

public class PositiveEnergyRawardDialog {
    private Context mContext;
    private AlertDialog dialog;
    private String aMountText;
    private String guideWords;

    public PositiveEnergyRawardDialog(Context context, String aMountText, String guideWords) {
        this.mContext = context;
        this.aMountText = aMountText;
        this.guideWords = guideWords;
    }

    /**
     * Ticks left before dismissal; only handleCloseView changes it.
     */
    private int Time = 3;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so instances must be
     * created on a thread with a looper, normally the main thread.
     */
    private MyHandler handler = new MyHandler(this);

    private static class MyHandler extends Handler {
        /**
         * A soft reference keeps queued messages from holding the dialog object strongly
         * reachable.
         */
        private SoftReference<PositiveEnergyRawardDialog> mSoftReference;

        public MyHandler(PositiveEnergyRawardDialog adDialog) {
            mSoftReference = new SoftReference<>(adDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSoftReference.get() != null) {
                mSoftReference.get().handleCloseView(msg);
            }

        }
    }

    /**
     * 倒计时结束后关闭对话框
     */
    private void handleCloseView(Message msg) {
        switch (msg.what) {
            case 0:
                // Example: 3 becomes 2, 1, 0 over three ticks, each one scheduling the next a
                // second later; the fourth tick sees 0 and dismisses without scheduling again.
                if (Time > 0) {
                    Time--;
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // A destroyed activity took the dialog's window with it, so there is nothing
                    // to dismiss.
                    if (dialog != null && dialog.isShowing()
                            && !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
                        dialog.dismiss();
                        handler.removeCallbacksAndMessages(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化创建对话框
     */
    public void createAlertDialog() {
        // No dialog is built for a null context or a finishing or destroyed activity, and the
        // countdown is not started.
        if (mContext == null)
            return;
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()
                    || ((Activity) mContext).isDestroyed()) {
                return;
            }
        }
        CommonDialogBuilder builder = new CommonDialogBuilder(mContext);

        View layout = LayoutInflater.from(mContext).inflate(R.layout.lay_positive_energy_raward_dialog, null);

        TextView tv_amount = layout.findViewById(R.id.tv_amount);
        TextView tv_guide_words = layout.findViewById(R.id.tv_guide_words);

        tv_amount.setText(aMountText);
        // Guide words are hidden when null or empty.
        if (TextUtils.isEmpty(guideWords))
            tv_guide_words.setVisibility(View.GONE);
        else {
            tv_guide_words.setVisibility(View.VISIBLE);
            tv_guide_words.setText(guideWords);
        }
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // After the first show, the window content is replaced with the custom layout.
        dialog.getWindow().setContentView(layout);
        dialog.show();
        // The first tick starts the countdown one second after the dialog appears.
        handler.sendEmptyMessageDelayed(0, 1000);
    }
}
