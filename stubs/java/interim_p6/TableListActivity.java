package com.jh.waiterorder.ui.activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
/** Interim stand-in (checkout branch p6) for the class another issue owns (order management / waiter ordering): just what checkout calls. Delete it when that issue is merged. */
public class TableListActivity extends Activity {
    public static void openWaiterOrderTableActivity(Context context){
        context.startActivity(new Intent(context, TableListActivity.class));
    }
}
