/*
 * Pages a fixed list of fragments in a ViewPager. Page count and page content come straight from
 * the list passed in.
 */
package com.jh.ordermeal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 图片适配器
 */

public class PicPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so later changes to the caller's list change the pages.
     */
    private ArrayList<Fragment> viewLists;

    public PicPagerAdapter(FragmentManager manager, ArrayList<Fragment> viewLists) {
        super(manager);
        this.viewLists = viewLists;
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public Fragment getItem(int position) {
        return viewLists.get(position);
    }
}
