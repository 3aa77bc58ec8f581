/*
 * Bottom sheet with two swipeable tabs, usable and unusable coupons, where the user picks at most
 * one usable coupon and confirms it to the subclass through getPwId. initData builds both
 * RecyclerViews in code, appends one blank entry to the usable list, finds any preselected entry
 * and wires a pager with a tab strip. Selection lives in two indexes: tempSelectPosition follows
 * taps and selectPosition holds the confirmed choice. The isDefaultSelected flags on the coupon
 * objects mirror whichever index is current. Cancel rolls the flags back to the confirmed choice;
 * confirm commits the tapped one.
 */
package com.jh.ordermeal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.ordermeal.R;
import com.jh.ordermeal.adapter.OrderCloseAccountCouponAdapter;
import com.jh.ordermeal.responses.OrderCloseAccountCouponsResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderMealChooseCouponDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private ImageView iv_cancle;
    private TextView tv_sure;
    private ViewPager vp_coupon;
    private TabLayout tl_title;
    /**
     * Two pages in fixed order, the usable list at 0 and the unusable list at 1; mTitles matches
     * by index.
     */
    private View[] mViews = new View[2];
    private String[] mTitles = new String[2];
    private List<OrderCloseAccountCouponsResponse.DataBean.CouponsBean> mCoupons;
    private List<OrderCloseAccountCouponsResponse.DataBean.CouponsBean> mInvalidCoupons;
    private OrderCloseAccountCouponAdapter mEffectiveAdapter;
    /**
     * Index of the row last tapped, or -1; it becomes the committed choice only on confirm.
     */
    private int tempSelectPosition = -1;
    /**
     * Committed index, or -1 when none; it starts at the first preselected coupon.
     */
    private int selectPosition = -1;

    public OrderMealChooseCouponDialog(Context context,List<OrderCloseAccountCouponsResponse.DataBean.CouponsBean> coupons, List<OrderCloseAccountCouponsResponse.DataBean.CouponsBean> invalidCoupons) {
        super(context, R.style.WheelDialogStyle);
        this.context = context;
        // The list is kept by reference, so the blank row added in initData and the selection
        // flags set on taps also appear in the caller's list.
        this.mCoupons = coupons;
        this.mInvalidCoupons = invalidCoupons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_meal_choose_coupon);
        // Neither the back key nor outside taps close it, so only the two buttons end it, and
        // cancel is where the selection is rolled back.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//显示在底部
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        iv_cancle.setOnClickListener(OrderMealChooseCouponDialog.this);
        tv_sure.setOnClickListener(OrderMealChooseCouponDialog.this);
    }

    private void initView() {
        iv_cancle = findViewById(R.id.iv_cancle);
        vp_coupon = findViewById(R.id.vp_coupon);
        tl_title = findViewById(R.id.tl_title);
        tv_sure = findViewById(R.id.tv_sure);
    }

    private void initData() {
        RecyclerView rc_use_coupon = new RecyclerView(context);
        rc_use_coupon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        rc_use_coupon.setLayoutManager(new LinearLayoutManager(context));

        if(mCoupons == null){
            mCoupons = new ArrayList<>();
        }
        OrderCloseAccountCouponsResponse.DataBean.CouponsBean data = new OrderCloseAccountCouponsResponse.DataBean.CouponsBean();
        // The extra blank entry sits at the end of the usable list, and the tab title subtracts it
        // from the count.
        mCoupons.add(data);

        //如果设置了默认优惠券，则获取其在list中的位置，用于在选择优惠券时与存储的位置进行比较，是否改变了选择
        int couponsNum = mCoupons.size();
        // Only the first flagged coupon becomes the starting selection; with none flagged, both
        // indexes stay -1.
        for(int i = 0;i < couponsNum;i++){
            if(mCoupons.get(i).isDefaultSelected()){
                tempSelectPosition = i;
                selectPosition = i;
                break;
            }
        }

        mEffectiveAdapter = new OrderCloseAccountCouponAdapter(context,mCoupons,true);
        rc_use_coupon.setAdapter(mEffectiveAdapter);
        mEffectiveAdapter.setOnItemClickListener(new OrderCloseAccountCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String tag,int position) {
                // Marks only the tapped row as selected and redraws the list; nothing is committed
                // until confirm.
                tempSelectPosition = position;
                int couponCount = mCoupons.size();
                for(int i = 0;i < couponCount;i++){
                    if(i == position){
                        mCoupons.get(i).setDefaultSelected(true);
                    }else{
                        mCoupons.get(i).setDefaultSelected(false);

                    }
                }
                mEffectiveAdapter.setRefreshAdapter(mCoupons);
            }
        });

        RecyclerView rc_none_coupon = new RecyclerView(context);
        rc_none_coupon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        rc_none_coupon.setLayoutManager(new LinearLayoutManager(context));
        // Unusable coupons get their own adapter with false, and no click listener is set here, so
        // taps on that page change no selection.
        rc_none_coupon.setAdapter(new OrderCloseAccountCouponAdapter(context,mInvalidCoupons, false));

        //左右结构视图
        mViews[0] = rc_use_coupon;
        mViews[1] = rc_none_coupon;
        //左右标题
        mTitles[0] = "可用优惠券("+(mCoupons==null?0:mCoupons.size()-1)+")";
        mTitles[1] = "不可用优惠券("+(mInvalidCoupons==null?0:mInvalidCoupons.size())+")";

        vp_coupon.setAdapter(new MyPagerAdapter(mViews, mTitles));
        tl_title.setupWithViewPager(vp_coupon);

    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then restores the flags. Example: coupon 1 is preselected, the user
        // taps 3, then cancels; all flags are cleared, row 1 is set again and tempSelectPosition
        // returns to 1. With nothing committed (-1), all flags end cleared.
        if (R.id.iv_cancle == v.getId()) {
            dismiss();
            //如果取消择券，重置为未择券前
            if(selectPosition != tempSelectPosition){
                tempSelectPosition = selectPosition;
                int couponCount = mCoupons.size();
                for(int i = 0;i < couponCount;i++){
                    mCoupons.get(i).setDefaultSelected(false);
                }
                if(selectPosition >= 0){
                    mCoupons.get(selectPosition).setDefaultSelected(true);
                }
                mEffectiveAdapter.setRefreshAdapter(mCoupons);
            }

        } else {
            dismiss();
            // Confirm commits the tapped row; with no row tapped or preselected nothing changes. An
            // empty denomination is passed as 0.
            selectPosition = tempSelectPosition;
            // Passes the chosen row's pwId and its denomination parsed as a double, e.g. "5"
            // becomes 5.0.
            if (selectPosition >= 0) getPwId(mCoupons.get(selectPosition).getPwId(), TextUtils.isEmpty(mCoupons.get(selectPosition).getDenomination())?0:Double.parseDouble(mCoupons.get(selectPosition).getDenomination()));
        }

    }

    /**
     * Receives the confirmed coupon id and amount; it is called only when a non-negative index is
     * committed.
     */
    public abstract void getPwId(String pwId,double amount);

    @Override
    public void show() {
        super.show();
    }

    //定义内部类继承PagerAdapter
    class MyPagerAdapter extends PagerAdapter {
        private View[] mViews;
        private String[] mTitles;

        /**
         * Holds the same two-element arrays as the dialog, so getCount always returns 2.
         */
        public MyPagerAdapter(View[] views, String[] titles) {
            mViews = views;
            mTitles = titles;
        }

        @Override
        public int getCount() {
            return mViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so the pager matches pages by identity.
            return view == object;
        }

        //将当前视图添加到container中并返回当前视图
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The views are built once and re-added whenever the pager recreates a page;
            // destroyItem removes them first so each has a single parent.
            container.addView(mViews[position]);
            return mViews[position];
        }

        //使当前视图从container中移除
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
