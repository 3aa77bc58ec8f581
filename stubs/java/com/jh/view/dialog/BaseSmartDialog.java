package com.jh.view.dialog;

import android.app.Dialog;

/** Stand-in for the maker's dialog library (com.jh.view.dialog): a shown dialog that can be closed. */
public abstract class BaseSmartDialog {
    protected Dialog dialog;

    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
