package com.jh.ordermeal.activity;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;

/**
 * (Kept outside its package folder so that the pom exclude of the real file does not drop it too.)
 * TEMPORARY placeholder for the checkout screen (issue 6's own src/main class, excluded on this branch) so
 * that order management compiles and its "结账" buttons can be seen to start it. Delete this file when the
 * real OrderMealCloseAccountsActivity comes in at merge.
 */
public class OrderMealCloseAccountsActivity extends Activity {
    public static void startOrderMealCloseAccountsActivity(Context ctx, String orderId, String storeName, String pathSource) {
        ctx.startActivity(new Intent(ctx, OrderMealCloseAccountsActivity.class)
                .putExtra("order_meal_close_account_sorder_id", orderId)
                .putExtra("order_meal_close_account_sorder_name", storeName)
                .putExtra("path_source", pathSource));
    }
}
