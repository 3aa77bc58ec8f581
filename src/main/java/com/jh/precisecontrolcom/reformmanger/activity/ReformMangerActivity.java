/*
 * Hosts the reform management screen. A ViewPager holds three pages for reforming, checking and
 * checked tasks, tab headers follow the current page, and a filter panel (ReformScreenFragment)
 * sits in fl_screen. Page swipes and tab taps both go through updateTextView, which resets the
 * filter panel, passes it the tab index, switches the page and restyles the headers. The title
 * bar's right icon shows the filter panel, and the panel's sure and cancel callbacks hide it
 * again. A RESULT_OK from any activity started for a result posts an EventRefreshDateDto through
 * EventControler.
 */
package com.jh.precisecontrolcom.reformmanger.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHBaseSkinFragmentActivity;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.precisecontrolcom.reformmanger.adapter.ReformFragmentAdapter;
import com.jh.precisecontrolcom.reformmanger.fragment.CheckedFragment;
import com.jh.precisecontrolcom.reformmanger.fragment.CheckingFragment;
import com.jh.precisecontrolcom.reformmanger.fragment.ReformScreenFragment;
import com.jh.precisecontrolcom.reformmanger.fragment.ReformingFragment;
import com.jh.precisecontrolcom.reformmanger.net.EventRefreshDateDto;
import com.jh.precisecontrolcom.reformmanger.net.ReformMangerScreenDto;

import java.util.ArrayList;
import java.util.List;

public class ReformMangerActivity extends JHBaseSkinFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ReformingFragment reformingFragment;
    private CheckingFragment checkingFragment;
    private CheckedFragment checkedFragment;
    private List<Fragment> fragments;
    private LinearLayout tb1, tb2, tb3;
    private JHTitleBar tbReform;
    private TextView tvReforming, tvChecking, tvChecked;
    private View viewReforming, viewChecking, viewChecked;
    private ViewPager vpReform;
    /**
     * This is the transaction opened in onCreate to add the filter panel; onRightClick refers to
     * the same field.
     */
    private FragmentTransaction beginTransaction;
    private FrameLayout flScreeen;
    private ReformScreenFragment screenFragment;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ReformMangerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reform_manger);
        beginTransaction = getSupportFragmentManager().beginTransaction();
        screenFragment = new ReformScreenFragment();
        // The panel is added under its simple class name as its tag.
        beginTransaction.add(R.id.fl_screen, screenFragment, ReformScreenFragment.class.getSimpleName());
        beginTransaction.commitAllowingStateLoss();
        // commitAllowingStateLoss does not attach the fragment straight away, but the listener is
        // stored on the instance, so setting it after the commit still takes effect. Both
        // callbacks only hide fl_screen; the chosen ReformMangerScreenDto is not read here.
        screenFragment.setOnClickListener(new ReformScreenFragment.OnClickListener() {
            @Override
            public void onClickSure(ReformMangerScreenDto screenDto) {
                flScreeen.setVisibility(View.GONE);
            }

            @Override
            public void onClickCancel() {
                flScreeen.setVisibility(View.GONE);
            }
        });
        // initView must run before initVp, which uses vpReform. The panel callbacks above also
        // rely on initView having assigned flScreeen. initData does nothing.
        initData();
        initView();
        initVp();
    }

    private void initView() {
        tbReform = findViewById(R.id.tb_reform);
        tb1 = findViewById(R.id.ll_reform_tb1);
        tb2 = findViewById(R.id.ll_reform_tb2);
        tb3 = findViewById(R.id.ll_reform_tb3);
        tvReforming = findViewById(R.id.tv_reforming);
        tvChecking = findViewById(R.id.tv_checking);
        tvChecked = findViewById(R.id.tv_checked);
        viewReforming = findViewById(R.id.view_reforming);
        viewChecking = findViewById(R.id.view_checking);
        viewChecked = findViewById(R.id.view_checked);
        vpReform = findViewById(R.id.vp_reform);
        flScreeen = findViewById(R.id.fl_screen);
        tb1.setOnClickListener(this);
        tb2.setOnClickListener(this);
        tb3.setOnClickListener(this);

        tbReform.setTitleText("整改管理");
        tbReform.setTitleBackgroundColor(R.color.self_inspect_FCFCFC);
        tbReform.setTitleTextColor(R.color.color_333333);
        tbReform.setLeftImg(R.drawable.ic_reform_return);
        tbReform.setRightImg(R.drawable.ic_refrom_screen, true);
        tbReform.setOnViewClick(new JHTitleBar.OnViewClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // screenFragment is assigned in onCreate before this listener is set, so on this
                // path a click makes fl_screen visible.
                if (screenFragment == null) {
                    screenFragment = new ReformScreenFragment();
                    beginTransaction.add(R.id.fl_screen, screenFragment, ReformScreenFragment.class.getSimpleName());
                    beginTransaction.commitAllowingStateLoss();
                } else {
                    flScreeen.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCenterClick() {

            }
        });
        applySkin();
    }

    private void initVp() {
        fragments = new ArrayList<>();
        reformingFragment = new ReformingFragment();
        checkingFragment = new CheckingFragment();
        checkedFragment = new CheckedFragment();
        fragments.add(reformingFragment);
        fragments.add(checkingFragment);
        fragments.add(checkedFragment);
        // The order of the list fixes the page indices: 0 is reforming, 1 is checking and 2 is
        // checked. These match the indices used in onClick and updateTextView.
        ReformFragmentAdapter fragmentAdapter = new ReformFragmentAdapter(getSupportFragmentManager(), fragments);
        vpReform.setAdapter(fragmentAdapter);

        // The listener is registered before the first selection, and the jump is made without
        // animation.
        vpReform.addOnPageChangeListener(this);
        vpReform.setCurrentItem(0, false);
    }

    private void initData() {

    }


    @Override
    public void applySkin() {
        super.applySkin();
        if (tbReform != null) {
            tbReform.refrushSkinView(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts. For example, when ReformDetailActivity was started with this
        // activity as its context and the user leaves through its back control, RESULT_OK arrives
        // here and a refresh event carrying true is posted.
        if (resultCode == RESULT_OK) {
            EventControler.getDefault().post(new EventRefreshDateDto(true));
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The swipe path into the shared tab update.
        updateTextView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Tab taps map view ids to page indices 0, 1 and 2; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_reform_tb1) {
            updateTextView(0);
        } else if (v.getId() == R.id.ll_reform_tb2) {
            updateTextView(1);
        } else if (v.getId() == R.id.ll_reform_tb3) {
            updateTextView(2);
        }
    }

    /**
     * The filter panel is reset on every switch, even when the same tab is chosen again. An index
     * outside 0 to 2 only touches the panel. When a tap changes the page, setCurrentItem fires
     * onPageSelected, which calls this method again with the same index and applies the same
     * styles a second time.
     */
    private void updateTextView(int index) {
        if (screenFragment != null) {
            screenFragment.resetData();
            screenFragment.isShowDateLine(index);
        }
        // The selected tab gets the green colour, 18 sp text and a visible underline view. The
        // other two get the grey colour, 16 sp text and a hidden underline.
        if (index == 0) {
            vpReform.setCurrentItem(0, false);
            tvReforming.setTextColor(getResources().getColor(R.color.color_04A174));
            tvReforming.setTextSize(18);
            viewReforming.setVisibility(View.VISIBLE);
            tvChecking.setTextColor(getResources().getColor(R.color.self_inspect_5E637B));
            tvChecking.setTextSize(16);
            viewChecking.setVisibility(View.GONE);
            tvChecked.setTextColor(getResources().getColor(R.color.self_inspect_5E637B));
            tvChecked.setTextSize(16);
            viewChecked.setVisibility(View.GONE);
        } else if (index == 1) {
            vpReform.setCurrentItem(1, false);
            tvChecking.setTextColor(getResources().getColor(R.color.color_04A174));
            tvChecking.setTextSize(18);
            viewChecking.setVisibility(View.VISIBLE);
            tvChecked.setTextColor(getResources().getColor(R.color.self_inspect_5E637B));
            tvChecked.setTextSize(16);
            viewChecked.setVisibility(View.GONE);
            tvReforming.setTextColor(getResources().getColor(R.color.self_inspect_5E637B));
            tvReforming.setTextSize(16);
            viewReforming.setVisibility(View.GONE);
        } else if (index == 2) {
            vpReform.setCurrentItem(2, false);
            tvChecked.setTextColor(getResources().getColor(R.color.color_04A174));
            tvChecked.setTextSize(18);
            viewChecked.setVisibility(View.VISIBLE);
            tvChecking.setTextColor(getResources().getColor(R.color.self_inspect_5E637B));
            tvChecking.setTextSize(16);
            viewChecking.setVisibility(View.GONE);
            tvReforming.setTextColor(getResources().getColor(R.color.self_inspect_5E637B));
            tvReforming.setTextSize(16);
            viewReforming.setVisibility(View.GONE);
        }
    }
}
