/*
 * Builds a tabbed order screen. One OrderManagerFragment is created per OrderStatus value, in
 * declaration order. Statuses and fragments go together to a TabPagerAdapter behind a ViewPager,
 * and the TabLayout mirrors it. The title bar's left button closes the screen; the centre and
 * right clicks do nothing.
 */
package com.jh.ordermeal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.jh.jhstyle.view.JHTitleBar;
import com.jh.ordermeal.R;
import com.jh.ordermeal.adapter.TabPagerAdapter;
import com.jh.ordermeal.enums.OrderStatus;
import com.jh.ordermeal.fragment.OrderManagerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Order manager: one tab per order state (全部/未处理/已接单/已完成/已拒单/已作废), each an OrderManagerFragment.
 */
public class OrderManagerActivity extends AppCompatActivity implements JHTitleBar.OnViewClickListener {

    public static void startOrderManagerActivity(Context context) {
        // Back to the open order manager (its list reloads) rather than a second one on top.
        Intent intent = new Intent(context, OrderManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        JHTitleBar titleBar = findViewById(R.id.jb_head);
        titleBar.setTitleText(getString(R.string.activity_order_manager_title));
        titleBar.setOnViewClick(this);
        // The enum's declaration order fixes the tab order. titles and fragments share indices, so
        // adding or reordering a status changes the tabs at once.
        List<OrderStatus> titles = Arrays.asList(OrderStatus.values());
        List<Fragment> fragments = new ArrayList<>();
        for (OrderStatus status : titles) {
            fragments.add(OrderManagerFragment.getInstance(status));
        }
        ViewPager viewPager = findViewById(R.id.vp_order);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, fragments));
        TabLayout tabLayout = findViewById(R.id.tl_order_status);
        // The tabs and their labels come from the adapter's page titles for each OrderStatus.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onCenterClick() {
    }

    @Override
    public void onRightClick() {
    }
}
