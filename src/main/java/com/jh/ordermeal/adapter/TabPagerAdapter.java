/*
 * Backs the order tabs with two parallel lists: an OrderStatus for each tab title and a fragment
 * for each page. The page count comes from the fragment list, so the title list needs at least as
 * many entries.
 */
package com.jh.ordermeal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jh.ordermeal.enums.OrderStatus;

import java.util.List;

/**
 * 订单菜品选项卡
 */


public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<OrderStatus> title;
    private List<Fragment> views;


    public TabPagerAdapter(FragmentManager fm, List<OrderStatus> title, List<Fragment> views) {
        super(fm);
        this.title = title;
        this.views = views;
    }

    @Override
    public Fragment getItem(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the title at the same index as the fragment, from the OrderStatus title.
        return title.get(position).getTitle();
    }

    /**
     * Skips FragmentPagerAdapter's default detach, so pages scrolled out of range keep their
     * fragments and views alive.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不销毁页面
    }
}
