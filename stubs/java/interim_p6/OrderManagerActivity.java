package com.jh.ordermeal.activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
/** Interim stand-in (checkout branch p6) for the class another issue owns (order management / waiter ordering): just what checkout calls. Delete it when that issue is merged. */
public class OrderManagerActivity extends Activity {
    public static void startOrderManagerActivity(Context context){
        context.startActivity(new Intent(context, OrderManagerActivity.class));
    }
}
