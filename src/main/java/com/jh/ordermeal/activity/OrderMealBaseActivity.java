/*
 * Abstract base that fixes a lifecycle order. initPresenter runs right after super.onCreate, and
 * unBindPresenter runs after super.onDestroy. showLoading creates one ProgressDialog on first use
 * and reuses it after that.
 */
package com.jh.ordermeal.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jh.common.dialog.ProgressDialog;

/**
 * Base of the order screens, the activity counterpart of OrderMealBaseFragment: the presenter is
 * created in onCreate (before the subclass's own onCreate code uses it) and unbound in onDestroy, and
 * showLoading/hideLoading (IView) use one reusable ProgressDialog.
 */
public abstract class OrderMealBaseActivity extends Activity {

    private ProgressDialog progressDialog;

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached, because its window token names the window whose keyboard is
        // hidden.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that calls super.onCreate first can use its presenter for the rest of its own
        // onCreate, including views it sets up there.
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unBindPresenter();
    }

    public abstract void initPresenter();

    public abstract void unBindPresenter();

    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    public void hideLoading() {
        // Before the first showLoading there is no dialog, so hiding does nothing.
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }
}
