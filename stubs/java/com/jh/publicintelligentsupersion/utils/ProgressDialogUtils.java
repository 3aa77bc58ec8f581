package com.jh.publicintelligentsupersion.utils;

import android.content.Context;

import com.jh.common.dialog.ProgressDialog;

/**
 * Stand-in for the maker's supervision library helper (com.jh.publicintelligentsupersion.utils.ProgressDialogUtils):
 * builds a loading dialog with the given message (not shown yet).
 */
public class ProgressDialogUtils {

    public static ProgressDialog getDialog(Context context, String message) {
        return new ProgressDialog(context, message);
    }
}
