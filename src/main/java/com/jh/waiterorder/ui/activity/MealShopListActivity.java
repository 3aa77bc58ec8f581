/*
 * Runs the dish-ordering screen for one table: an expandable catalog on the left and a
 * RecyclerView of dishes with sticky titles on the right, kept in step in both directions. The
 * presenter loads the data and passes both adapters back through getMealShopList. A tap in the
 * catalog smooth-scrolls the dish list, and a drag on the dish list moves the catalog selection;
 * isClick tells these two cases apart. The presenter also sets the bottom bar through
 * showBottomStatus, and showAddCartAnim flies a dot toward the cart icon. Table id, people count
 * and table name come from the launching intent and are passed to presenter calls; events from the
 * confirm-order screen can trigger refreshes or close the screen.
 */
package com.jh.waiterorder.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.db.CartDbManger;
import com.jh.eventControler.EventControler;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.ordermeal.R;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;
import com.jh.utils.HandleMealShopListAdapterData;
import com.jh.utils.RecySmoothMoveToPosition;
import com.jh.view.GoodsView;
import com.jh.view.SlideExpandListview;
import com.jh.view.StickyItemDecoration;
import com.jh.waiterorder.BaseActivity;
import com.jh.waiterorder.bean.EventBusBean;
import com.jh.waiterorder.mvp.imodel.MealShopListModel;
import com.jh.waiterorder.mvp.iview.MealShopListView;
import com.jh.waiterorder.mvp.modelimpl.MealShopListModelImpl;
import com.jh.waiterorder.mvp.presenterimpl.MealShopListPresenterImpl;
import com.jh.waiterorder.ui.adapter.MealShopListCataLogAdapter;
import com.jh.waiterorder.ui.adapter.MealShopListDishesAdapter;

public class MealShopListActivity extends BaseActivity<MealShopListModel, MealShopListView, MealShopListPresenterImpl> implements MealShopListView {

    private JHTitleBar jh_header;
    private SlideExpandListview seplv_catalog;
    private RecyclerView rv_shop_dishes;
    private ImageView iv_shop_cart;
    private TextView tv_badge_num, tv_tip_and_price, tv_sure;
    /**
     * Filled from intent extras in handleView, so they are null when the launcher omits a key;
     * listeners read them when they fire, not when they are created.
     */
    private String table_id, peopleNum, tableName;//桌号和人数
    private MealShopListCataLogAdapter mCatLogAdapter;
    private MealShopListDishesAdapter mDishesAdapter;
    /**
     * True while a catalog tap drives the dish list, so scroll-state callbacks do not move the
     * catalog back. It is cleared as soon as the user starts dragging.
     */
    private boolean isClick;
    /**
     * Last tapped group and child; -1 means nothing has been tapped yet. They are written only by
     * the catalog click listeners.
     */
    private int groupPop = -1, childPop = -1;
    private LinearLayoutManager linearLayoutManager;
    private LinearSmoothScroller linearSmoothScroller;
    /**
     * Stays 0 until the first global layout of the cart icon; the fly-to-cart endpoint uses half
     * of it to aim at the icon's horizontal centre.
     */
    private int mShoppingCartWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_shop_list);
        // Registered here and unregistered in onDestroy, so events reach only a live screen.
        EventControler.getDefault().register(this);
        initView();
        // Must follow initView, because handleView dereferences the views that initView looks up.
        handleView();
        getCartIconWidth(iv_shop_cart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the menu every time the screen comes to the front; the presenter answers through
        // getMealShopList.
        presenter.getMealShopListData(this, table_id, true);
        // Passes false here, while the confirm button passes true for the same check.
        presenter.isCanSureOrder(tv_sure,this,table_id,tableName,peopleNum,false);
    }

    @Override
    public void initView() {
        jh_header = findViewById(R.id.jh_header);
        seplv_catalog = findViewById(R.id.seplv_catalog);
        rv_shop_dishes = findViewById(R.id.rv_shop_dishes);
        iv_shop_cart = findViewById(R.id.iv_shop_cart);
        tv_badge_num = findViewById(R.id.tv_badge_num);
        tv_tip_and_price = findViewById(R.id.tv_tip_and_price);
        tv_sure = findViewById(R.id.tv_sure);
    }

    @Override
    public void handleView() {
        jh_header.setTitleText(SharedPreferencesUtils.init(this).getString("curr_store_name"));
        table_id = getIntent().getStringExtra("tableId");
        peopleNum = getIntent().getStringExtra("peopleNum");
        tableName = getIntent().getStringExtra("tableName");
        jh_header.setOnViewClick(new JHTitleBar.OnViewClickListener() {
            @Override
            public void onLeftClick() {
                MealShopListActivity.this.finish();
            }

            @Override
            public void onCenterClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

        //二级目录和点餐列表
        seplv_catalog.setGroupIndicator(null);
        //监听一级列表的展开和合并
        seplv_catalog.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                groupPop = groupPosition;
                int groupCount = seplv_catalog.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (groupPosition == i) {
                        seplv_catalog.expandGroup(i);
                    } else {
                        seplv_catalog.collapseGroup(i);
                    }
                }
                //开启一级的联动
                isClick = true;
                RecySmoothMoveToPosition.smoothMoveToPosition(rv_shop_dishes, HandleMealShopListAdapterData.getTitlePosition(groupPosition, 0));
                mCatLogAdapter.setPosition(groupPosition, 0);
                return true;
            }
        });

        //对竖向ListView的item点击监听
        seplv_catalog.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                groupPop = groupPosition;
                childPop = childPosition;
                mCatLogAdapter.setPosition(groupPosition, childPosition);
                isClick = true;
                RecySmoothMoveToPosition.smoothMoveToPosition(rv_shop_dishes, HandleMealShopListAdapterData.getTitlePosition(groupPosition, childPosition));
                return true;
            }
        });

        //点击购物车
        iv_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.handleButtonListener(-1, v, MealShopListActivity.this, table_id);
            }
        });

        //点餐列表滑动
        rv_shop_dishes.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isClick = false;
                }
                if (isClick) {
                    // A smooth move issued through RecySmoothMoveToPosition can raise this flag;
                    // it is cleared before the move is reissued to mToPosition, so the move
                    // repeats once and not again.
                    if (RecySmoothMoveToPosition.mShouldScroll) {
                        RecySmoothMoveToPosition.mShouldScroll = false;
                        RecySmoothMoveToPosition.smoothMoveToPosition(rv_shop_dishes, RecySmoothMoveToPosition.mToPosition);
                    }
                } else {
                    // User-driven scroll: the first visible dish carries its catalog group and
                    // child, and these choose which group opens and which row is highlighted.
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstItemPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        int groupposition = mDishesAdapter.getItemData(firstItemPos).getGroupposition();
                        int childposition = mDishesAdapter.getItemData(firstItemPos).getChildposition();
                        int groupCount = seplv_catalog.getExpandableListAdapter().getGroupCount();
                        for (int i = 0; i < groupCount; i++) {
                            if (groupposition == i) {
                                seplv_catalog.expandGroup(i);
                            } else {
                                seplv_catalog.collapseGroup(i);
                            }
                        }
                        seplv_catalog.scroll(groupposition, childposition);
                        mCatLogAdapter.setPosition(groupposition, childposition);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.isCanSureOrder(tv_sure,MealShopListActivity.this,table_id,tableName,peopleNum,true);
            }
        });
    }

    @Override
    public MealShopListModel createModel() {
        return new MealShopListModelImpl();
    }

    @Override
    public MealShopListPresenterImpl createPresenter() {
        return new MealShopListPresenterImpl();
    }

    @Override
    public void getMealShopList(MealShopListCataLogAdapter catalogAdapter, MealShopListDishesAdapter dishesAdapter) {
        mCatLogAdapter = catalogAdapter;
        mDishesAdapter = dishesAdapter;
        seplv_catalog.setAdapter(mCatLogAdapter);
        int groupCount = seplv_catalog.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (0 == i) {
                seplv_catalog.expandGroup(i);
            } else {
                seplv_catalog.collapseGroup(i);
            }
        }
        mCatLogAdapter.setPosition(0, 0);


        linearSmoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Sets the scroll speed to 75 ms per inch. For example, at 480 dpi that is about
                // 0.156 ms per pixel, so a 1000 px move takes about 156 ms.
                return 75f / displayMetrics.densityDpi;
            }
        };

        // Sends every smoothScrollToPosition call through the single scroller above, retargeting
        // it each time, so catalog-driven moves use the slower speed.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // One sticky title decoration serves every load.
        if (rv_shop_dishes.getItemDecorationCount() == 0) {
            rv_shop_dishes.addItemDecoration(new StickyItemDecoration());
        }
        // Each load installs a fresh layout manager and adapter, replacing those of the previous
        // load.
        rv_shop_dishes.setLayoutManager(linearLayoutManager);
        rv_shop_dishes.setAdapter(mDishesAdapter);
        mDishesAdapter.setOnViewItemClick(new MealShopListDishesAdapter.OnViewItemClick() {
            @Override
            public void onClick(int position, View v) {
                // Forwards the tapped dish position; the cart icon uses -1 for the same presenter
                // handler.
                presenter.handleButtonListener(position, v, MealShopListActivity.this, table_id);
            }
        });
    }

    @Override
    public void showBottomStatus(int count, double price) {
        if (count > 0) {
            // showAddCartAnim casts this background to AnimationDrawable, so the cart animation
            // relies on this state having been set.
            iv_shop_cart.setBackground(getResources().getDrawable(R.drawable.anim_open_cart));
            iv_shop_cart.setEnabled(true);
            tv_badge_num.setVisibility(View.VISIBLE);
            // Caps the badge text: 120 items shows "99+" and 7 shows "7".
            if (count > 99) {
                tv_badge_num.setText("99+");
            } else {
                tv_badge_num.setText(count + "");
            }
            // Two decimals: a price of 12.5 shows "¥ 12.50".
            tv_tip_and_price.setText("¥ " + String.format("%.2f",price));
            tv_tip_and_price.setTextColor(getResources().getColor(R.color.color_ffffff));
            tv_tip_and_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tv_tip_and_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tv_sure.setText("选好了");
            tv_sure.setEnabled(true);
            tv_sure.setBackgroundResource(R.drawable.shape_solid_dc2828_cornertopright_25_cornerbottomright_25);
        } else {
            iv_shop_cart.setBackground(getResources().getDrawable(R.drawable.shop_list_no_cart));
            iv_shop_cart.setEnabled(false);
            tv_badge_num.setVisibility(View.GONE);

            tv_tip_and_price.setText("选择菜品加入购物车");
            tv_tip_and_price.setTextColor(getResources().getColor(R.color.black_999));
            tv_tip_and_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv_tip_and_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tv_sure.setText("");
            tv_sure.setEnabled(false);
            tv_sure.setBackgroundResource(R.drawable.shape_solid_424855_cornertopright_25_cornerbottomright_25);
        }
    }

    @Override
    public void showAddCartAnim(final View from) {
        from.setEnabled(false);
        int[] start_location = new int[2];
        from.getLocationInWindow(start_location);
        /* 购物车的位置 */
        int[] end_location = new int[2];
        iv_shop_cart.getLocationInWindow(end_location);

        final GoodsView goods = new GoodsView(this);
        goods.setCircleStartPoint(start_location[0], start_location[1]);
        // Both points are window coordinates. For example, a cart left edge of 40 and a width of
        // 120 end the flight at x = 100.
        goods.setCircleEndPoint(end_location[0] + mShoppingCartWidth / 2, end_location[1]);
        ((ViewGroup) getWindow().getDecorView()).addView(goods);
        goods.startAnimation();
        goods.addOnAnimEnd(new GoodsView.OnAnimEnd() {
            @Override
            public void animEnd() {
                from.setEnabled(true);
            }
        });

        final AnimationDrawable animationDrawable = (AnimationDrawable) iv_shop_cart.getBackground();
        // Starts the cart icon animation only if it is not already running, so quick successive
        // adds do not restart it.
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void getMealShopListFail(String msg) {

    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared cart database when the screen is destroyed.
        CartDbManger.getInstance(this).closeDb();
        EventControler.getDefault().unregister(this);
    }

    /**
     * Measures the cart icon once, after layout, because its measured width is 0 before the first
     * layout pass.
     */
    private void getCartIconWidth(final View view) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps this a one-time measurement instead of running
                // on every layout.
                iv_shop_cart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mShoppingCartWidth = iv_shop_cart.getMeasuredWidth();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press of a key repeat is offered to the presenter; a true result
        // consumes it, so the default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            boolean isShouldReturn = presenter.handleReturnKey(MealShopListActivity.this);
            if (isShouldReturn) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The extra keys here must match the ones handleView reads back.
     */
    public static void openMealShopListActivity(Context context, String table_id, String peopleNum, String tableName) {
        Intent intent = new Intent(context, MealShopListActivity.class);
        intent.putExtra("tableId", table_id);
        intent.putExtra("peopleNum", peopleNum);
        intent.putExtra("tableName", tableName);
        context.startActivity(intent);
    }

    public void onEventMainThread(EventBusBean event) {
        // Only events from the confirm-order screen are handled; the refresh and load flags are
        // checked independently, so one event can do both.
        if ("ConfirmOrderActivity".equals(event.getDataSource())) {
            if (event.getEventBean().isMealShopListRefresh()) {
                presenter.handleBottomStatus(MealShopListActivity.this, table_id);
                //刷新左边目录
                presenter.refreshCataLogList(MealShopListActivity.this, table_id);
                //刷新菜品列表
                presenter.refreshDishesList(MealShopListActivity.this, table_id);

                // Closing is checked only inside the refresh branch, so the close flag has no
                // effect without the refresh flag.
                if (event.getEventBean().isCloseMealShopListActivity()) {
                    finish();
                }
            }
            if (event.getEventBean().isMealShopListLoad()) {
                // Reloads the whole menu, which rebuilds both adapters through getMealShopList.
                presenter.getMealShopListData(MealShopListActivity.this, table_id, true);
            }
        }
    }

    @Override
    public MealShopListView createView() {
        return this;
    }
}
