/*
 * Keeps at most one progress dialog in a static field. Showing always dismisses the previous
 * dialog first, and hiding dismisses the current one and forgets it.
 */
package com.jh.precisecontrolcom.patrol.utils;

import android.app.Activity;
import android.content.Context;

import com.jh.common.dialog.ProgressDialog;
import com.jh.publicintelligentsupersion.utils.ProgressDialogUtils;

/** One shared progress dialog for the patrol screens. A null or finishing context shows nothing. */
public class PatrolDialogUtils {
    /**
     * Static, so it outlives the screen that showed it. Every hide sets it back to null.
     */
    private static ProgressDialog dialog;

    public static void showDialogProgress(Context context, String msg) {
        // Runs before the context checks, so even a call that shows nothing still closes an old
        // dialog.
        hiddenDialogProgress();
        // Skips a null context or a finishing activity, so no dialog is tied to a window that is
        // going away.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog = ProgressDialogUtils.getDialog(context, msg);
        dialog.show();
    }

    public static void hiddenDialogProgress() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // window already gone with its activity
            }
            // Reset even when dismiss threw, so the next show or hide starts clean.
            dialog = null;
        }
    }
}
