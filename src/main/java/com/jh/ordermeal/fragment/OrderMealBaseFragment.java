/*
 * Base for fragments that load data lazily: onLazyLoad runs once the view exists and the fragment
 * is visible, from either the visibility hint or activity creation, and isLoadData keeps it to one
 * run. It creates the presenter as soon as the view exists and unbinds it on destroy. It also
 * keeps one reusable progress dialog for showLoading and hideLoading.
 */
package com.jh.ordermeal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jh.common.collect.BaseCollectFragment;
import com.jh.common.dialog.ProgressDialog;

public abstract class OrderMealBaseFragment extends BaseCollectFragment {
    //控制fragment在viewpager中的创建时机
    public boolean isLoadData;
    public boolean mIsViewCreatetd;
    public boolean mIsVisibleToUser;

    public static void hideKeyBoard(Context context,View view) {
        InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard with no extra conditions, for the window that holds the given
        // view.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before the view is marked created, so any onLazyLoad call finds
        // it ready.
        initPresenter();
        mIsViewCreatetd = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && mIsViewCreatetd && !isLoadData) {
            onLazyLoad();
            isLoadData = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the visibility hint arrived before the view existed, so the
        // earlier setUserVisibleHint call could not load.
        if (mIsVisibleToUser && !isLoadData) {
            onLazyLoad();
            isLoadData = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unBindPresenter();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public abstract void initPresenter();

    public abstract void onLazyLoad();

    public abstract void unBindPresenter();

    private ProgressDialog progressDialog;

    public void showLoading(){
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    public void hideLoading(){
        if (progressDialog != null) {
            // hide() keeps the dialog instance, so the next showLoading reuses it; onDestroy
            // dismisses it.
            progressDialog.hide();
        }
    }

}
