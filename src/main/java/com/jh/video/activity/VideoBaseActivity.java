/*
 * Gives subclasses mContext and a loading dialog that is built lazily. The dialog is created with
 * the current progressText on its first show and reused after that.
 */
package com.jh.video.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jh.common.dialog.ProgressDialog;

/**
 * Base of the capture screens: keeps the context and the loading dialog that the presenters drive.
 */
public class VideoBaseActivity extends Activity {
    protected Context mContext;
    private ProgressDialog progressDialog;
    private String progressText = "加载中...";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, progressText);
        }
        // Skips the show once the activity is finishing, when its window can no longer host a
        // dialog.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** The text shows from the next showProgressDialog on. */
    public void setPregressText(String text) {
        closeProgressDialog();
        progressText = text;
        // Dropping the dialog makes the next show build a new one with the new text.
        progressDialog = null;
    }
}
