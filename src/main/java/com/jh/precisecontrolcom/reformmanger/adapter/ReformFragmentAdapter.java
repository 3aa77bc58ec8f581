/*
 * Serves a fixed list of fragments to a view pager: getItem returns the fragment at that position,
 * and getCount returns the list size.
 */
package com.jh.precisecontrolcom.reformmanger.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of the rectification manager, in the order given (the index is the task type). */
public class ReformFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public ReformFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept as passed, not copied, so changes the caller makes to it change what
        // the pager serves.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
