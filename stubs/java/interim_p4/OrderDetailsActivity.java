package com.jh.ordermeal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * INTERIM, branch p4 only (kept outside its package folder so the pom excludes of that part do not hide it): stands in for the order-management part's own OrderDetailsActivity (src/main/java,
 * excluded from this branch's build) so that waiter ordering compiles and its tests can see the start.
 * Delete this file when the order-management part is merged.
 */
public class OrderDetailsActivity extends Activity {
    public static void startOrderDetailsActivity(Context ctx, String orderId, boolean flag, String pathSource) {
        Intent intent = new Intent(ctx, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("flag", flag);
        intent.putExtra("pathSource", pathSource);
        ctx.startActivity(intent);
    }
}
