package com.jh.fragment;

import android.support.v4.app.FragmentActivity;

/** Stand-in for the maker's base screen (com.jh.fragment.JHFragmentActivity, outside library). */
public class JHFragmentActivity extends FragmentActivity {
    private boolean destroyed;

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    public boolean isDestory() {
        return destroyed;
    }
}
