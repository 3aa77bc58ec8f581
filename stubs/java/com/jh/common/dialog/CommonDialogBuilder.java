/* Stand-in for the maker's common dialog builder (com.jh.common.dialog.CommonDialogBuilder): a plain AlertDialog builder. */
package com.jh.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CommonDialogBuilder extends AlertDialog.Builder {
    public CommonDialogBuilder(Context context) {
        super(context);
    }
}
