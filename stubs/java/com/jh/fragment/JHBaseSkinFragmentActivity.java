package com.jh.fragment;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the maker's skinnable base screen (com.jh.fragment.JHBaseSkinFragmentActivity, outside library):
 * a plain FragmentActivity; with no skin engine, applySkin has nothing to apply.
 */
public class JHBaseSkinFragmentActivity extends FragmentActivity {
    public void applySkin() {
    }
}
