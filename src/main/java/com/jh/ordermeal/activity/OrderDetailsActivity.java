/*
 * Shows the details of one meal order and lets staff act on it. onCreate reads the order id, the
 * bottom-bar flag and the source path from the launching intent, binds the views and listeners,
 * then asks the presenter to load the order. The presenter calls back setOrderDetailsData, which
 * stores the order in mData and redraws every section through setData and showOperationButton.
 * Most buttons open a confirmation dialog whose confirm handler calls one presenter method. Every
 * success callback reloads the order so the screen redraws from fresh data, and most of them also
 * show a toast and post a refresh event for the order list; mData stays null until the first load
 * succeeds.
 */
package com.jh.ordermeal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jh.app.util.BaseToast;
import com.jh.eventControler.EventControler;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.ordermeal.R;
import com.jh.ordermeal.adapter.OrderDestailsDishesAdapter;
import com.jh.ordermeal.adapter.OrderDestailsDishesAddFoodInfoAdapter;
import com.jh.ordermeal.adapter.OrderDestailsMarkAdapter;
import com.jh.ordermeal.dialog.OrderMealAskDialog;
import com.jh.ordermeal.dialog.OrderMealMarkDialog;
import com.jh.ordermeal.enums.OrderOperation;
import com.jh.ordermeal.enums.OrderStatus;
import com.jh.ordermeal.enums.PayState;
import com.jh.ordermeal.eventbean.EventBusOrderListRefreshBean;
import com.jh.ordermeal.mvp.orderdetails.IOrderDeatailsView;
import com.jh.ordermeal.mvp.orderdetails.OrderDetailsModel;
import com.jh.ordermeal.mvp.orderdetails.OrderDetailsPresenter;
import com.jh.ordermeal.requsts.AllHandleAddFoodRequestBean;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.ordermeal.responses.OrderOperationResponse;
import com.jh.ordermeal.utils.DateUtils;
import com.jh.ordermeal.utils.Utils;
import com.jh.waiterorder.bean.EventBusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for OrderDetailsPresenter, and also handles title bar taps and every button
 * click on this screen.
 */
public class OrderDetailsActivity extends OrderMealBaseActivity implements JHTitleBar.OnViewClickListener, View.OnClickListener, IOrderDeatailsView {

    /**
     * Intent extra keys written by startOrderDetailsActivity and read in onCreate and initView;
     * both sides must use these same constants, or the extras read back as null or false.
     */
    private static final String ORDER_DETAILS_KEY = "order_details_key";
    private static final String PATH_SOURCE = "path_source";
    private static final String SHOW_FLAG = "show_flag";
    /**
     * Passed on unchanged to OrderMealCloseAccountsActivity; it is null when the launching intent
     * did not carry the extra.
     */
    private String pathSource;
    /**
     * Starts as an empty string so the load call has a non-null id when the intent has no order
     * extra; initView overwrites it from the intent.
     */
    private String orderId = "";
    /**
     * The last order the presenter delivered; it is replaced whole on each reload, never merged,
     * and it is null until the first successful setOrderDetailsData.
     */
    private OrderListResponse.ItemsBean mData;


    /**
     * mPresenter must be set by this method before onCreate reaches loadOrderDetailsData, because
     * that call goes straight through the field.
     */
    public void initPresenter() {
        mPresenter = new OrderDetailsPresenter(new OrderDetailsModel());
        mPresenter.attachView(this);
    }

    /**
     * Detaching stops presenter callbacks from reaching this screen; the null check covers the
     * case where initPresenter never ran.
     */
    public void unBindPresenter() {
        if (mPresenter != null) {
            mPresenter.deachView();
        }
    }

    /**
     * All network work goes through this presenter, and its results come back through the
     * IOrderDeatailsView methods further down.
     */
    private OrderDetailsPresenter mPresenter;
    private TextView tv_mark_title;
    private JHTitleBar mheadOrderManager;
    private TextView tvBottmMark;
    private RecyclerView rlvDishes;
    private TextView tvCloseAccounts;
    private TextView tvPrintTicket;
    private TextView tvComplete;
    private TextView tvCancelOrder;
    private TextView tvToVoid;
    private TextView tvReceivingOrder;


    /**
     * Created with no data in initDishesRecyclerView and refilled by setData on every load.
     */
    private OrderDestailsDishesAdapter orderDestailsDishesAdapter;

    /**
     *  订单详情
     * @param ctx ctx 上下文
     * @param orderId orderId
     */
    public static void startOrderDetailsActivity(Context ctx, String orderId,boolean flag,String pathSource) {
        // flag travels with the intent, so each open screen keeps its own choice of the bottom
        // action bar.
        Intent intent = new Intent(ctx, OrderDetailsActivity.class).putExtra(ORDER_DETAILS_KEY, orderId).putExtra(PATH_SOURCE,pathSource).putExtra(SHOW_FLAG, flag);
        // putExtra with a null orderId still adds the key, so initView's hasExtra check passes and
        // orderId becomes null rather than keeping its empty default.
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        pathSource = getIntent().getStringExtra(PATH_SOURCE);
        // A missing extra reads as false, which makes showOperationButton hide the whole bottom
        // action bar.
        showFlag = getIntent().getBooleanExtra(SHOW_FLAG, false);
        // Order matters here: initView binds the views and reads orderId, initListener would fail
        // on unbound views, and the load at the end needs orderId to be set.
        initView();
        initListener();
        initDishesRecyclerView();
        // The result arrives through setOrderDetailsData. Until then mData is null, which is why
        // the click handlers check it before use.
        mPresenter.loadOrderDetailsData(orderId);
    }


    /**
     * The adapter starts with no list; setData supplies the order items through setNotifyNewData
     * each time the order loads.
     */
    private void initDishesRecyclerView() {
        orderDestailsDishesAdapter = new OrderDestailsDishesAdapter(null);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        rlvDishes.setLayoutManager(linearLayout);
        rlvDishes.setAdapter(orderDestailsDishesAdapter);
    }

    /**
     * Every button, including the two bulk add-food buttons, is routed to the single onClick
     * below, which branches on the view id.
     */
    private void initListener() {
        mheadOrderManager.setOnViewClick(this);
        tvBottmMark.setOnClickListener(this);
        tvCloseAccounts.setOnClickListener(this);
        tvPrintTicket.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        tvToVoid.setOnClickListener(this);
        tvCancelOrder.setOnClickListener(this);
        tvReceivingOrder.setOnClickListener(this);
        tv_addfood_refuse.setOnClickListener(this);
        tv_addfood_sure.setOnClickListener(this);
    }

    private ImageView iv_order_status;
    private TextView tv_order_status;
    private TextView tv_tip_print;
    private TextView tv_pay_status;
    private TextView tv_eat_type;
    private TextView tv_desk_no;
    private TextView tv_eat_dishes_num;
    private TextView tv_order_dishes_num;
    private TextView tv_order_dishes_price;
    private TextView tv_order_meal_type;
    private TextView tv_vip_phone_no;
    private TextView tv_meke_meal_person;
    private TextView tv_order_no;
    private TextView tv_sub_time;

    private TextView tv_print_time;
    private TextView tv_print_count;

    private TextView tv_pay_type;
    private TextView tv_pay_time;
    private TextView tv_goods_total_price;
    private TextView tv_dishes_box_fee;
    private TextView tv_other_add_fee;
    private TextView tv_other_fee;
    private TextView tv_deliver_line;
    private TextView tv_discount_fee;
    private TextView tv_member_points;
    private TextView tv_real_pay_price;

    /**
     * Each ll_ row below is paired with a line_ divider, and setData always toggles a row and its
     * divider together, so hiding a row leaves no stray divider.
     */
    private LinearLayout ll_print_time;
    private LinearLayout ll_pay_type;
    private LinearLayout ll_pay_time;
    private LinearLayout ll_dishes_box_fee;
    private LinearLayout ll_other_add_fee;
    private LinearLayout ll_deliver_line;
    private LinearLayout ll_discount_fee;
    private LinearLayout ll_member_points;

    private View line_print_time;
    private View line_pay_type;
    private View line_pay_time;
    private View line_dishes_box_fee;
    private View line_other_add_fee;
    private View line_deliver_line;
    private View line_discount_fee;
    private View line_member_points;
    private View line_mark;

    private View line_other_fee;
    private LinearLayout ll_other_fee;

    private RecyclerView rlv_mark;

    private TextView tv_other_add_fee_name;
    private TextView tv_other_fee_name;


    private LinearLayout ll_vip_phone_no;
    private LinearLayout ll_meke_meal_person;

    private View line_vip_phone_no;
    private View line_meke_meal_person;

    /**
     * Toggled together with v_line rather than with a line_ divider.
     */
    private LinearLayout ll_arrival_time;

    /**
     * 加菜信息Rcv
     */
    private RecyclerView rv_addfood_info;
    /**
     * 确认加菜
     */
    private TextView tv_addfood_sure;
    /**
     * 拒绝加菜
     */
    private TextView tv_addfood_refuse;
    /**
     * 是否显示底部操作栏
     */
    private boolean showFlag;

    /**
     * Holds all bottom buttons; showOperationButton hides it only when showFlag is false.
     */
    private HorizontalScrollView hsv_bottom;

    /**
     * 加菜信息适配器
     */
    private OrderDestailsDishesAddFoodInfoAdapter mOrderDestailsDishesAddFoodInfoAdapter;
    /**
     * Divider for the estimated arrival time row.
     */
    private View v_line;
    private TextView tv_arrival_time;


    /**
     * Wallet deduction row; unlike the other fee rows, it is shown or hidden from a numeric
     * comparison.
     */
    private View line_wallet;
    private LinearLayout ll_wallet;
    private TextView tv_wallet;

    /**
     * Binds all views by id after copying the order id from the intent; a view id missing from
     * activity_order_details would leave its field null.
     */
    private void initView() {
        // Without the extra, orderId keeps its empty default and the presenter is asked to load
        // "".
        if (getIntent() != null && getIntent().hasExtra(ORDER_DETAILS_KEY)) {
            orderId = getIntent().getStringExtra(ORDER_DETAILS_KEY);
        }
        tvBottmMark = findViewById(R.id.tv_bottm_mark);
        rlvDishes = findViewById(R.id.rlv_dishes);
        tvCloseAccounts = findViewById(R.id.tv_close_accounts);
        tvPrintTicket = findViewById(R.id.tv_print_ticket);
        tvComplete = findViewById(R.id.tv_complete);
        tvToVoid = findViewById(R.id.tv_to_void);
        tvCancelOrder = findViewById(R.id.tv_cancel_order);
        tvReceivingOrder = findViewById(R.id.tv_receiving_order);
        mheadOrderManager = findViewById(R.id.jb_head);
        mheadOrderManager.setTitleText(getString(R.string.activity_order_details_title));
        iv_order_status = findViewById(R.id.iv_order_status);
        tv_order_status = findViewById(R.id.tv_order_status);
        tv_tip_print = findViewById(R.id.tv_tip_print);
        tv_pay_status = findViewById(R.id.tv_pay_status);
        tv_eat_type = findViewById(R.id.tv_eat_type);
        tv_desk_no = findViewById(R.id.tv_desk_no);
        tv_eat_dishes_num = findViewById(R.id.tv_eat_dishes_num);
        tv_order_dishes_num = findViewById(R.id.tv_order_dishes_num);
        tv_order_dishes_price = findViewById(R.id.tv_order_dishes_price);
        tv_order_meal_type = findViewById(R.id.tv_order_meal_type);
        tv_vip_phone_no = findViewById(R.id.tv_vip_phone_no);
        tv_meke_meal_person = findViewById(R.id.tv_meke_meal_person);
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_sub_time = findViewById(R.id.tv_sub_time);
        tv_print_time = findViewById(R.id.tv_print_time);
        tv_print_count = findViewById(R.id.tv_print_count);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_pay_time = findViewById(R.id.tv_pay_time);
        tv_goods_total_price = findViewById(R.id.tv_goods_total_price);
        tv_dishes_box_fee = findViewById(R.id.tv_dishes_box_fee);
        tv_other_add_fee = findViewById(R.id.tv_other_add_fee);
        tv_deliver_line = findViewById(R.id.tv_deliver_line);
        tv_discount_fee = findViewById(R.id.tv_discount_fee);
        tv_member_points = findViewById(R.id.tv_member_points);
        tv_real_pay_price = findViewById(R.id.tv_real_pay_price);
        tv_mark_title = findViewById(R.id.tv_mark_title);
        ll_print_time = findViewById(R.id.ll_print_time);
        ll_pay_type = findViewById(R.id.ll_pay_type);
        ll_pay_time = findViewById(R.id.ll_pay_time);
        ll_dishes_box_fee = findViewById(R.id.ll_dishes_box_fee);
        ll_other_add_fee = findViewById(R.id.ll_other_add_fee);
        ll_deliver_line = findViewById(R.id.ll_deliver_line);
        ll_discount_fee = findViewById(R.id.ll_discount_fee);
        ll_member_points = findViewById(R.id.ll_member_points);
        line_print_time = findViewById(R.id.line_print_time);
        line_pay_type = findViewById(R.id.line_pay_type);
        line_pay_time = findViewById(R.id.line_pay_time);
        line_dishes_box_fee = findViewById(R.id.line_dishes_box_fee);
        line_other_add_fee = findViewById(R.id.line_other_add_fee);
        line_deliver_line = findViewById(R.id.line_deliver_line);
        line_discount_fee = findViewById(R.id.line_discount_fee);
        line_member_points = findViewById(R.id.line_member_points);
        line_mark = findViewById(R.id.line_mark);
        rlv_mark = findViewById(R.id.rlv_mark);
        tv_other_add_fee_name = findViewById(R.id.tv_other_add_fee_name);
        tv_other_fee_name = findViewById(R.id.tv_other_fee_name);
        tv_other_fee = findViewById(R.id.tv_other_fee);
        ll_other_fee = findViewById(R.id.ll_other_fee);
        line_other_fee = findViewById(R.id.line_other_fee);
        ll_vip_phone_no = findViewById(R.id.ll_vip_phone_no);
        ll_meke_meal_person = findViewById(R.id.ll_meke_meal_person);
        line_vip_phone_no = findViewById(R.id.line_vip_phone_no);
        line_meke_meal_person = findViewById(R.id.line_meke_meal_person);
        rv_addfood_info = findViewById(R.id.rv_addfood_info);
        // Turns off nested scrolling for the add-food list, so it does not take part in nested
        // scrolling with a parent scroll container.
        rv_addfood_info.setNestedScrollingEnabled(false);
        tv_addfood_sure = findViewById(R.id.tv_addfood_sure);
        tv_addfood_refuse = findViewById(R.id.tv_addfood_refuse);
        hsv_bottom = findViewById(R.id.hsv_bottom);
        tv_arrival_time = findViewById(R.id.tv_arrival_time);
        v_line = findViewById(R.id.v_line);
        ll_arrival_time = findViewById(R.id.ll_arrival_time);
        line_wallet = findViewById(R.id.line_wallet);
        ll_wallet = findViewById(R.id.ll_wallet);
        tv_wallet = findViewById(R.id.tv_wallet);
    }

    @Override
    public void onLeftClick() {
        // The title bar's left button just closes the screen; nothing is sent back to the caller.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Ids that match no branch below are ignored.
        int viewId = v.getId();
        if (viewId == R.id.tv_bottm_mark) {
            // For an order-level remark, doMark gets a null sub-order id. The submission is
            // dropped silently, with the keyboard left open, if the order has not loaded yet.
            new OrderMealMarkDialog(this) {
                @Override
                public void sumbitMark(String mark, EditText markEdit) {
                    if (mData != null) {
                        mPresenter.doMark(null, mData.getId(), mark);
                        hideKeyBoard(OrderDetailsActivity.this, markEdit);
                    }
                }
            }.show();
        }
        //结账
        else if (viewId == R.id.tv_close_accounts) {
            if (mData != null) {
                // The order id sent on is the one from the intent, not mData.getId(); mData only
                // gates the tap and supplies the app name.
                OrderMealCloseAccountsActivity.startOrderMealCloseAccountsActivity(this, orderId, mData.getAppName(),pathSource);
            }
        }
        //打印小票
        else if (viewId == R.id.tv_print_ticket) {
            // Passing a null sub-order id to printTicket prints the whole order; the per-item
            // print in setData passes a sub-order id instead.
            new OrderMealAskDialog(this) {
                @Override
                public void onSureClick() {
                    if (mData != null) {
                        mPresenter.printTicket(mData.getId(), null);
                    }
                }

                @Override
                public void setMsgToTip(TextView msg_tip) {
                    // Only the exact string "0" selects the first-print prompt; any other count,
                    // null included, selects the reprint prompt.
                    if ("0".equals(mData.getPrintCount())) {
                        msg_tip.setText("确认打印小票吗?");
                    } else {
                        msg_tip.setText("确认再次打印小票吗?");
                    }
                }
            }.show();
        }
        //完成
        else if (viewId == R.id.tv_complete) {
            new OrderMealAskDialog(this) {
                @Override
                public void onSureClick() {
                    // Uses the orderId read from the intent, as do the void, reject and accept
                    // actions below.
                    mPresenter.completeOrder(orderId);
                }

                @Override
                public void setMsgToTip(TextView msg_tip) {
                    msg_tip.setText("确认完成此订单吗?");
                }
            }.show();
        }
        //作废
        else if (viewId == R.id.tv_to_void) {
            new OrderMealAskDialog(this) {
                @Override
                public void onSureClick() {
                    // The EventBusBean is posted before voidOrder is called, so it goes out when
                    // the user confirms, whatever the result of the request.
                    EventBusBean ebb = new EventBusBean();
                    ebb.setDataSource("OrderDetailsActivity");
                    EventControler.getDefault().post(ebb);
                    mPresenter.voidOrder(orderId);
                }

                @Override
                public void setMsgToTip(TextView msg_tip) {
                    // The prompt follows isPay, the same test that showOperationButton uses to
                    // label this button as refund or void.
                    if (isPay()) {
                        msg_tip.setText("确认退款吗?");
                    } else {
                        msg_tip.setText("确认作废吗?");
                    }
                }
            }.show();
        }
        //拒绝
        else if (viewId == R.id.tv_cancel_order) {
            new OrderMealAskDialog(this) {
                @Override
                public void onSureClick() {
                    // On success the presenter calls orderCancel, which toasts, posts a CANCEL
                    // refresh event and reloads the order.
                    mPresenter.cancelOrder(orderId);
                }

                @Override
                public void setMsgToTip(TextView msg_tip) {
                    msg_tip.setText("确认拒绝吗?");
                }
            }.show();
        }
        //接单
        else if (viewId == R.id.tv_receiving_order) {
            new OrderMealAskDialog(this) {
                @Override
                public void onSureClick() {
                    // On success the presenter calls orderReceiving, which posts a RECEIVING
                    // refresh event and reloads the order.
                    mPresenter.receivingOrder(orderId);
                }

                @Override
                public void setMsgToTip(TextView msg_tip) {
                    msg_tip.setText("确认接单吗?");
                }
            }.show();
        }

        //确认加菜
        else if (viewId == R.id.tv_addfood_sure) {
            new OrderMealAskDialog(this) {
                @Override
                public void onSureClick() {
                    // Collects the id of every entry in the order's add-dish list and sends them
                    // in one request with code 10. For example, entries with ids a and b give
                    // subOrderIds [a, b].
                    AllHandleAddFoodRequestBean bean = new AllHandleAddFoodRequestBean();
                    bean.setOrderId(mData.getId());
                    List<String> subOrderIds = new ArrayList<>();
                    for (OrderListResponse.ItemsBean.SubOrderAddDishsBean subOrderAddDish : mData.getSubOrderAddDishs()) {
                        subOrderIds.add(subOrderAddDish.getId());
                    }
                    bean.setSubOrderIds(subOrderIds);
                    mPresenter.AllSureAddFoodMet(bean, 10);
                }

                @Override
                public void setMsgToTip(TextView msg_tip) {
                    msg_tip.setText("确认加菜吗?");
                }
            }.show();
        }
        //拒绝加菜
        else if (viewId == R.id.tv_addfood_refuse) {
            new OrderMealAskDialog(this) {
                @Override
                public void onSureClick() {
                    // Same collection as bulk confirm, and the same request, but with code 30; the
                    // per-item refuse in setData also uses 30.
                    AllHandleAddFoodRequestBean bean = new AllHandleAddFoodRequestBean();
                    bean.setOrderId(mData.getId());
                    List<String> subOrderIds = new ArrayList<>();
                    for (OrderListResponse.ItemsBean.SubOrderAddDishsBean subOrderAddDish : mData.getSubOrderAddDishs()) {
                        subOrderIds.add(subOrderAddDish.getId());
                    }
                    bean.setSubOrderIds(subOrderIds);
                    mPresenter.AllSureAddFoodMet(bean, 30);
                }

                @Override
                public void setMsgToTip(TextView msg_tip) {
                    msg_tip.setText("确认拒绝加菜吗?");
                }
            }.show();
        }
    }

    /**
     * 临时记住下标
     */
    private int tempPosition;

    /**
     * Sets every bottom button's visibility and the status icon from the order state. Status
     * strings are compared with equals, so a null status falls into the final branch. When
     * showFlag is false the whole bar is hidden, but the buttons are still configured.
     */
    private void showOperationButton(String status, boolean isPay, String ordertype) {
        if (!showFlag) {
            hsv_bottom.setVisibility(View.GONE);
        }
        // Pending order: Accept is first hidden and then shown only when the order type is not
        // "1". setData labels type "1" as waiter ordering, so a waiter order offers only mark and
        // reject here.
        if ("0".equals(status)) { //待接单
            tv_addfood_refuse.setVisibility(View.GONE);
            tv_addfood_sure.setVisibility(View.GONE);
            tvBottmMark.setVisibility(View.VISIBLE);
            tvCancelOrder.setVisibility(View.VISIBLE);
            tvReceivingOrder.setVisibility(View.GONE);

            if ("1".equals(ordertype)) {
                tvReceivingOrder.setVisibility(View.GONE);
            } else {
                tvReceivingOrder.setVisibility(View.VISIBLE);
            }


            tvPrintTicket.setVisibility(View.GONE);
            tvCloseAccounts.setVisibility(View.GONE);
            tvComplete.setVisibility(View.GONE);
            tvToVoid.setVisibility(View.GONE);
            iv_order_status.setImageDrawable(getDrawable(R.drawable.icon_order_status_unprocessed));
        } else if ("10".equals(status)) { //已接单
            tvBottmMark.setVisibility(View.VISIBLE);
            tvPrintTicket.setVisibility(View.VISIBLE);
            tvCancelOrder.setVisibility(View.GONE);
            tvReceivingOrder.setVisibility(View.GONE);
            iv_order_status.setImageDrawable(getDrawable(R.drawable.icon_order_status_received));
            // The print reminder shows when the print count is empty or "0". A count of "2", for
            // example, hides it.
            tv_tip_print.setVisibility(TextUtils.isEmpty(mData.getPrintCount()) ? View.VISIBLE : "0".equals(mData.getPrintCount()) ? View.VISIBLE : View.GONE);

            //是加菜
            if (Utils.isAddFood(mData.getSubOrderAddDishs(), "0")) {
                //隐藏bt
                tvComplete.setVisibility(View.GONE);
                tvCloseAccounts.setVisibility(View.GONE);
                tvToVoid.setVisibility(View.GONE);
                tv_addfood_refuse.setVisibility(View.VISIBLE);
                tv_addfood_sure.setVisibility(View.VISIBLE);

            } else {

                tvToVoid.setVisibility(View.VISIBLE);
                tvComplete.setVisibility(View.VISIBLE);
                tv_addfood_refuse.setVisibility(View.GONE);
                tv_addfood_sure.setVisibility(View.GONE);
                // A paid order hides close accounts and relabels the void button as refund; an
                // unpaid one shows close accounts and keeps the void label.
                if (isPay) {
                    tvCloseAccounts.setVisibility(View.GONE);
                    tvToVoid.setText("退款");
                } else {
                    tvCloseAccounts.setVisibility(View.VISIBLE);
                    tvToVoid.setText("作废");
                }
            }

        } else if ("20".equals(status)) { //已完成
            // Completed order: only mark and void/refund stay, plus close accounts when the order
            // is unpaid.
            tv_addfood_refuse.setVisibility(View.GONE);
            tv_addfood_sure.setVisibility(View.GONE);
            tvBottmMark.setVisibility(View.VISIBLE);
            tvToVoid.setVisibility(View.VISIBLE);
            tvCancelOrder.setVisibility(View.GONE);
            tvPrintTicket.setVisibility(View.GONE);
            tvComplete.setVisibility(View.GONE);
            tvReceivingOrder.setVisibility(View.GONE);
            if (isPay) {
                tvCloseAccounts.setVisibility(View.GONE);
                tvToVoid.setText("退款");
            } else {
                tvCloseAccounts.setVisibility(View.VISIBLE);
                tvToVoid.setText("作废");
            }
            iv_order_status.setImageDrawable(getDrawable(R.drawable.icon_order_status_completed));
        } else {
            // Cancelled, voided or any other state: only the mark button stays visible.
            tv_addfood_refuse.setVisibility(View.GONE);
            tv_addfood_sure.setVisibility(View.GONE);
            tvBottmMark.setVisibility(View.VISIBLE);
            tvCancelOrder.setVisibility(View.GONE);
            tvPrintTicket.setVisibility(View.GONE);
            tvCloseAccounts.setVisibility(View.GONE);
            tvReceivingOrder.setVisibility(View.GONE);
            tvComplete.setVisibility(View.GONE);
            tvToVoid.setVisibility(View.GONE);
            // Only states "30" and "40" set an icon; any other state leaves the icon as it was.
            if ("30".equals(status)) {//已取消
                iv_order_status.setImageDrawable(getDrawable(R.drawable.icon_order_status_cancel));
            } else if ("40".equals(status)) {  //已作废
                iv_order_status.setImageDrawable(getDrawable(R.drawable.icon_order_status_voided));
            }
        }

    }


    @Override
    public void setOrderDetailsData(OrderListResponse.ItemsBean data) {
        // On a null result the toast is shown and both mData and the screen keep their previous
        // contents.
        if (data == null) {
            BaseToast.getInstance(this, "数据异常").show();
            return;
        }
        mData = data;
        setData();
    }

    private boolean isPay() {
        // True only when an order is loaded and its pay state is exactly "20"; this one test
        // drives both the button labels and the void prompt.
        return mData != null && "20".equals(mData.getPayState());
    }

    private void setData() {
        // True when at least one add-dish entry exists; the same flag is handed to the dishes
        // adapter and decides whether the add-food list is set up.
        boolean isAddFood = mData.getSubOrderAddDishs().size() > 0;
        // The buttons are configured first, from the mData just stored.
        showOperationButton(mData.getOrderState(), isPay(), mData.getOrderType());
        //数据绑定
        orderDestailsDishesAdapter.setNotifyNewData(mData.getOrderItems(), isAddFood);
        //有加菜数据
        if (isAddFood) {
            rv_addfood_info.setVisibility(View.VISIBLE);
            // The add-food adapter and its click listener are created once, on the first load that
            // has entries; later loads only push new data through setNotifyData.
            if (mOrderDestailsDishesAddFoodInfoAdapter == null) {
                // The order state and showFlag are given to the adapter when it is built; showFlag
                // cannot change for the life of this screen.
                mOrderDestailsDishesAddFoodInfoAdapter = new OrderDestailsDishesAddFoodInfoAdapter(mData.getSubOrderAddDishs(), this, mData.getOrderState(), showFlag);
                LinearLayoutManager linearLayout = new LinearLayoutManager(this);
                rv_addfood_info.setLayoutManager(linearLayout);
                rv_addfood_info.setAdapter(mOrderDestailsDishesAddFoodInfoAdapter);

                // A tap on a child view records the position and then branches on the child's id.
                // Any child other than remark, refuse or confirm falls through to the single-item
                // print.
                mOrderDestailsDishesAddFoodInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        //记住下标
                        tempPosition = position;
                        OrderListResponse.ItemsBean.SubOrderAddDishsBean bean = mOrderDestailsDishesAddFoodInfoAdapter.getData().get(position);
                        if (R.id.tv_addfood_remark == view.getId()) {
                            new OrderMealMarkDialog(OrderDetailsActivity.this) {
                                @Override
                                public void sumbitMark(String mark, EditText markEdit) {
                                    if (mData != null) {
                                        // A sub-order remark sends both the sub-order id and the
                                        // order id, unlike the order-level remark, which sends
                                        // null for the sub-order.
                                        mPresenter.doMark(mData.getSubOrderAddDishs().get(tempPosition).getId(), mData.getId(), mark);
                                        hideKeyBoard(OrderDetailsActivity.this, markEdit);
                                    }
                                }
                            }.show();
                        }
                        //拒绝加菜
                        else if (R.id.tv_addfood_refuse == view.getId()) {
                            new OrderMealAskDialog(OrderDetailsActivity.this) {
                                @Override
                                public void onSureClick() {
                                    // Refuses one sub-order with code 30, taking its id from mData
                                    // at the position recorded by the tap.
                                    mPresenter.SureAddFoodMet(mData.getSubOrderAddDishs().get(tempPosition).getId(), 30);
                                }

                                @Override
                                public void setMsgToTip(TextView msg_tip) {
                                    msg_tip.setText("确认拒绝加菜吗?");
                                }
                            }.show();
                        }
                        //确认加菜
                        else if (R.id.tv_addfood_sure == view.getId()) {
                            new OrderMealAskDialog(OrderDetailsActivity.this) {
                                @Override
                                public void onSureClick() {
                                    // Confirms one sub-order with code 10.
                                    mPresenter.SureAddFoodMet(mData.getSubOrderAddDishs().get(tempPosition).getId(), 10);
                                }

                                @Override
                                public void setMsgToTip(TextView msg_tip) {
                                    msg_tip.setText("确认加菜吗?");
                                }
                            }.show();
                        }
                        //打印单商品打印
                        else {
                            new OrderMealAskDialog(OrderDetailsActivity.this) {
                                @Override
                                public void onSureClick() {
                                    if (mData != null) {
                                        // Prints just this sub-order, although the prompt below
                                        // still reads the whole order's print count.
                                        mPresenter.printTicket(mData.getId(), mData.getSubOrderAddDishs().get(tempPosition).getId());
                                    }
                                }

                                @Override
                                public void setMsgToTip(TextView msg_tip) {
                                    if ("0".equals(mData.getPrintCount())) {
                                        msg_tip.setText("确认打印小票吗?");
                                    } else {
                                        msg_tip.setText("确认再次打印小票吗?");
                                    }
                                }
                            }.show();
                        }
                    }
                });
            } else { //数据更新
                // Reloads reuse the existing adapter and pass it the new list together with the
                // current order state.
                mOrderDestailsDishesAddFoodInfoAdapter.setNotifyData(mData.getSubOrderAddDishs(), mData.getOrderState());
            }
        }


        //状态
        tv_order_status.setText(OrderStatus.getOrderStatusWithStatus(mData.getOrderState()).getTitle());
        //是否结账
        tv_pay_status.setText(PayState.getPayStateWithState(mData.getPayState()).getTitle());
        //就餐方式
        tv_eat_type.setText("10".equals(mData.getDineWay()) ? "堂食" : "外带");
        //预到店时间
        if (TextUtils.isEmpty(mData.getEstimatedArrivalTime())) {
            ll_arrival_time.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        } else {
            ll_arrival_time.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
            tv_arrival_time.setText(DateUtils.dateStrRemove_T_and_ss(mData.getEstimatedArrivalTime()));
        }

        //台桌号
        tv_desk_no.setText(mData.getDiningTableNo());

        //就餐人数
        tv_eat_dishes_num.setText(mData.getDinerCount());

        //总商品件数
        tv_order_dishes_num.setText("共" + mData.getTotalCount() + "件商品");
        //总商品金额
        tv_order_dishes_price.setText("¥ " + mData.getTotalCommoidtyAmount());
        //点菜方式
        tv_order_meal_type.setText("1".equals(mData.getOrderType()) ? "服务员点餐" : "顾客点餐");
        //会员电话
        if (TextUtils.isEmpty(mData.getMemberMobile())) {
            ll_vip_phone_no.setVisibility(View.GONE);
            line_vip_phone_no.setVisibility(View.GONE);
        } else {
            ll_vip_phone_no.setVisibility(View.VISIBLE);
            line_vip_phone_no.setVisibility(View.VISIBLE);
            tv_vip_phone_no.setText(mData.getMemberMobile());

        }
        //点菜人
        if (TextUtils.isEmpty(mData.getSubName()) && TextUtils.isEmpty(mData.getSubAccount())) {
            ll_meke_meal_person.setVisibility(View.GONE);
            line_meke_meal_person.setVisibility(View.GONE);
        } else {
            ll_meke_meal_person.setVisibility(View.VISIBLE);
            line_meke_meal_person.setVisibility(View.VISIBLE);
            // Builds "account/name/" from the parts that are present, drops the trailing slash,
            // and collapses the two parts to one when they are equal. For example, account w01 and
            // name w01 give w01/w01/, then w01/w01, then w01; an account alone gives w01/ and then
            // w01.
            String oper = "";
            if (!TextUtils.isEmpty(mData.getSubAccount())) {
                oper = mData.getSubAccount() + "/";
            }
            if (!TextUtils.isEmpty(mData.getSubName())) {
                oper = oper + mData.getSubName() + "/";
            }
            // Each part that is present adds a slash, so at this point oper always ends with one,
            // and cutting the last character removes it.
            if (oper.length() > 1) {
                oper = oper.substring(0, oper.length() - 1);
            }

            // A slash is left only when both parts were present, unless a part itself contains a
            // slash; in that case index 1 holds the second piece.
            if (oper.contains("/")) {
                String[] operator = oper.split("/");
                if (operator[0].equals(operator[1])) {
                    oper = operator[0];
                }
            }
            tv_meke_meal_person.setText(oper);
        }

        //订单号
        tv_order_no.setText(mData.getBillNo());
        //点餐时间
        tv_sub_time.setText(DateUtils.dateStrRemove_T_and_ss(mData.getSubTime()));
        //打印时间
        if ("0".equals(mData.getPrintCount())) { //小票打印次数为0就隐藏打印时间栏
            ll_print_time.setVisibility(View.GONE);
            line_print_time.setVisibility(View.GONE);
        } else {
            ll_print_time.setVisibility(View.VISIBLE);
            line_print_time.setVisibility(View.VISIBLE);
            tv_print_time.setText(DateUtils.dateStrRemove_T_and_ss(mData.getPrintTime()));
        }
        //打印次数
        tv_print_count.setText(mData.getPrintCount() + "次");

        //支付方式
        if (TextUtils.isEmpty(mData.getPayType()) || "0".equals(mData.getPayType())) {
            ll_pay_type.setVisibility(View.GONE);
            line_pay_type.setVisibility(View.GONE);
        } else {
            ll_pay_type.setVisibility(View.VISIBLE);
            line_pay_type.setVisibility(View.VISIBLE);
            String s = "10".equals(mData.getPayType()) ? "微信" : ("20".equals(mData.getPayType()) ? "支付宝" : ("30".equals(mData.getPayType()) ? "现金" : "未支付"));
            tv_pay_type.setText(s);
        }
        //支付时间
        if (TextUtils.isEmpty(mData.getPayTime())) {
            ll_pay_time.setVisibility(View.GONE);
            line_pay_time.setVisibility(View.GONE);
        } else {
            ll_pay_time.setVisibility(View.VISIBLE);
            line_pay_time.setVisibility(View.VISIBLE);
            tv_pay_time.setText(DateUtils.dateStrRemove_T_and_ss(mData.getPayTime()));

        }
        //商品总价
        tv_goods_total_price.setText("¥ " + mData.getTotalCommoidtyAmount());
        //餐盒费
        if (TextUtils.isEmpty(mData.getMealBoxFee()) || "0".equals(mData.getMealBoxFee()) || "0.00".equals(mData.getMealBoxFee())) {
            ll_dishes_box_fee.setVisibility(View.GONE);
            line_dishes_box_fee.setVisibility(View.GONE);
        } else {
            ll_dishes_box_fee.setVisibility(View.VISIBLE);
            line_dishes_box_fee.setVisibility(View.VISIBLE);
            tv_dishes_box_fee.setText("¥ " + mData.getMealBoxFee());
        }
        //其他费用
        if (TextUtils.isEmpty(mData.getAdditionalFee()) || "0".equals(mData.getAdditionalFee()) || "0.00".equals(mData.getAdditionalFee())) {
            ll_other_add_fee.setVisibility(View.GONE);
            line_other_add_fee.setVisibility(View.GONE);
        } else {
            ll_other_add_fee.setVisibility(View.VISIBLE);
            line_other_add_fee.setVisibility(View.VISIBLE);
            tv_other_add_fee.setText("¥ " + mData.getAdditionalFee());
            //是否返回msg
            if (!TextUtils.isEmpty(mData.getAdditionalFeeTitle())) {
                tv_other_add_fee_name.setText(mData.getAdditionalFeeTitle() + ":");
            }
        }
        //优惠费用
        if (TextUtils.isEmpty(mData.getOtherFee()) || "0".equals(mData.getOtherFee()) || "0.00".equals(mData.getOtherFee())) {
            ll_other_fee.setVisibility(View.GONE);
            line_other_fee.setVisibility(View.GONE);
        } else {
            ll_other_fee.setVisibility(View.VISIBLE);
            line_other_fee.setVisibility(View.VISIBLE);

            // Parses the fee to choose its sign: "3.50" shows as ¥ 3.50, while "-5.00" shows as -¥
            // 5.00 with the minus stripped. A value that does not parse is shown as it came.
            try {
                double otherFee = Double.parseDouble(mData.getOtherFee());
                if (otherFee >= 0) {
                    tv_other_fee.setText("¥ " + mData.getOtherFee());
                } else {
                    tv_other_fee.setText("-¥ " + mData.getOtherFee().replaceAll("-", ""));
                }
            } catch (Exception e) {
                tv_other_fee.setText("¥ " + mData.getOtherFee());
            }
        }
        //外送费用
        if (TextUtils.isEmpty(mData.getShippingFee()) || "0".equals(mData.getShippingFee()) || "0.00".equals(mData.getShippingFee())) {
            ll_deliver_line.setVisibility(View.GONE);
            line_deliver_line.setVisibility(View.GONE);
        } else {
            ll_deliver_line.setVisibility(View.VISIBLE);
            line_deliver_line.setVisibility(View.VISIBLE);
            tv_deliver_line.setText("¥ " + mData.getShippingFee());
        }
        //优惠券
        if (TextUtils.isEmpty(mData.getCouponAmount()) || "0".equals(mData.getCouponAmount()) || "0.00".equals(mData.getCouponAmount())) {
            ll_discount_fee.setVisibility(View.GONE);
            line_discount_fee.setVisibility(View.GONE);
        } else {
            ll_discount_fee.setVisibility(View.VISIBLE);
            line_discount_fee.setVisibility(View.VISIBLE);
            // Coupon and points amounts are shown as deductions, with a leading minus sign added
            // to the raw string.
            tv_discount_fee.setText("-¥ " + mData.getCouponAmount());
        }
        //会员积分抵扣
        if (TextUtils.isEmpty(mData.getIntegralAmount()) || "0".equals(mData.getIntegralAmount()) || "0.00".equals(mData.getIntegralAmount())) {
            ll_member_points.setVisibility(View.GONE);
            line_member_points.setVisibility(View.GONE);
        } else {
            ll_member_points.setVisibility(View.VISIBLE);
            line_member_points.setVisibility(View.VISIBLE);
            tv_member_points.setText("-¥ " + mData.getIntegralAmount());
        }
        //钱包
        if (TextUtils.isEmpty(mData.getWalletAmount()) || Double.parseDouble(mData.getWalletAmount()) <= 0) {
            ll_wallet.setVisibility(View.GONE);
            line_wallet.setVisibility(View.GONE);
        } else {
            ll_wallet.setVisibility(View.VISIBLE);
            line_wallet.setVisibility(View.VISIBLE);
            tv_wallet.setText("-¥ " + mData.getWalletAmount());
        }
        //实付款
        tv_real_pay_price.setText("¥ " + ((Double.parseDouble(mData.getRealAmount()) > 0) ? mData.getRealAmount() : "0.00"));
        //订单留言  有数据就显示，反之隐藏
        if (mData.getOrderRemarks() == null || mData.getOrderRemarks().size() == 0) {
            tv_mark_title.setVisibility(View.GONE);
            rlv_mark.setVisibility(View.GONE);
            line_mark.setVisibility(View.GONE);
        } else {
            tv_mark_title.setVisibility(View.VISIBLE);
            rlv_mark.setVisibility(View.VISIBLE);
            line_mark.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayout = new LinearLayoutManager(this);
            OrderDestailsMarkAdapter orderDestailsMarkAdapter = new OrderDestailsMarkAdapter(mData.getOrderRemarks());
            rlv_mark.setAdapter(orderDestailsMarkAdapter);
            rlv_mark.setLayoutManager(linearLayout);
        }
    }


    /**
     * Required by the view interface; this screen shows a single order and ignores list results.
     */
    @Override
    public void setOrderListData(OrderListResponse orderListResponse) {
    }

    /**
     * Reloads the order so the new remark appears in the remark list.
     */
    @Override
    public void setMark(OrderOperationResponse orderOperationResponse) {
        BaseToast.getInstance(this, "已备注").show();
        mPresenter.loadOrderDetailsData(orderId);
    }

    @Override
    public void fixPrintTicket(OrderOperationResponse orderOperationResponse, String orderId,String subOrderId) {
        BaseToast.getInstance(this, "已打印").show();
        EventBusOrderListRefreshBean eventBusOrderListRefreshBean = new EventBusOrderListRefreshBean(OrderOperation.PRINT, orderId,subOrderId);
        // The response data carries the new print count, which lets the order list update that
        // order without a refetch.
        eventBusOrderListRefreshBean.setPrintCount(orderOperationResponse.getData());
        EventControler.getDefault().post(eventBusOrderListRefreshBean);
        mPresenter.loadOrderDetailsData(orderId);
    }


    @Override
    public void orderComplete(OrderOperationResponse orderOperationResponse, String orderId) {
        BaseToast.getInstance(this, "已完成").show();
        EventControler.getDefault().post(new EventBusOrderListRefreshBean(OrderOperation.COMPLETE, orderId));
        mPresenter.loadOrderDetailsData(orderId);
    }

    @Override
    public void orderVoid(OrderOperationResponse orderOperationResponse, String orderId) {
        BaseToast.getInstance(this, "操作成功").show();
        EventControler.getDefault().post(new EventBusOrderListRefreshBean(OrderOperation.VOID, orderId));
        mPresenter.loadOrderDetailsData(orderId);
    }

    @Override
    public void orderCancel(OrderOperationResponse orderOperationResponse, String orderId) {
        BaseToast.getInstance(this, "已拒绝").show();
        EventControler.getDefault().post(new EventBusOrderListRefreshBean(OrderOperation.CANCEL, orderId));
        mPresenter.loadOrderDetailsData(orderId);
    }

    @Override
    public void orderReceiving(OrderOperationResponse orderOperationResponse, String orderId) {
        BaseToast.getInstance(this, "已接单").show();
        EventControler.getDefault().post(new EventBusOrderListRefreshBean(OrderOperation.RECEIVING, orderId));
        mPresenter.loadOrderDetailsData(orderId);
    }

    @Override
    public void updateAddFoodList(int orderState) {
        //刷新数据
        mPresenter.loadOrderDetailsData(orderId);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onCenterClick() {

    }

    @Override
    public void getOrderListFail(String response, boolean isLoadMmore) {

    }


}
