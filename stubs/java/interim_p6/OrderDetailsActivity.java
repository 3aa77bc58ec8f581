package com.jh.ordermeal.activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
/** Interim stand-in (checkout branch p6) for the class another issue owns (order management / waiter ordering): just what checkout calls. Delete it when that issue is merged. */
public class OrderDetailsActivity extends Activity {
    public static boolean showFlag;
    public static void startOrderDetailsActivity(Context ctx, String orderId,boolean flag,String pathSource) {
        showFlag = flag;
        ctx.startActivity(new Intent(ctx, OrderDetailsActivity.class).putExtra("order_details_key", orderId).putExtra("path_source",pathSource));
    }
}
