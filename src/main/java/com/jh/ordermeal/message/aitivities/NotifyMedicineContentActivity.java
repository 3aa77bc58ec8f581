/*
 * Reuses the parent screen and overrides only the title and the type, 2. The presenter therefore
 * loads medicine messages, and only refresh events with flag 2 reload the list.
 */
package com.jh.ordermeal.message.aitivities;

import android.content.Context;

/** The stored medicine messages of the signed-in user; otherwise as the restaurant message screen. */
public class NotifyMedicineContentActivity extends NotifyUserContentActivity {

    public static void toStartActivity(Context context) {
        start(context, NotifyMedicineContentActivity.class);
    }

    @Override
    protected int getType() {
        return 2;
    }

    @Override
    protected String getTitleText() {
        return "智慧医药通知";
    }
}
