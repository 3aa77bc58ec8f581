/*
 * Binds one order card in the order list: table number, order and payment state, print count,
 * time, item count, total, and an add-dish reminder. Each bind registers the card's action buttons
 * for child-click callbacks. It then chooses which buttons to show from order state, payment,
 * order type and pending added dishes. The card's dish list is filled with a new
 * OrderManagerDishesAdapter. Touches on that nested list are forwarded to the card itself, so
 * tapping the dishes acts like tapping the card.
 */
package com.jh.ordermeal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.ordermeal.R;
import com.jh.ordermeal.enums.OrderStatus;
import com.jh.ordermeal.enums.PayState;
import com.jh.ordermeal.responses.FoodInfoItemBean;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.ordermeal.utils.DateUtils;
import com.jh.ordermeal.utils.Utils;

import java.util.List;

/**
 * 订单大分区
 */

public class OrderManagerListAdapter extends BaseQuickAdapter<OrderListResponse.ItemsBean, BaseViewHolder> {

    /**
     * Held only to build the nested list's LinearLayoutManager.
     */
    private Context context;

    public OrderManagerListAdapter(@Nullable List<OrderListResponse.ItemsBean> data, Context context) {
        super(R.layout.item_order_manager_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResponse.ItemsBean item) {
        helper.setText(R.id.tv_desk_no, item.getDiningTableNo());


        // Status text is the order-state title and pay-state title joined by "/", both resolved
        // through the enums from the raw string codes.
        helper.setText(R.id.tv_order_status, OrderStatus.getOrderStatusWithStatus(item.getOrderState()).getTitle() + "/" + PayState.getPayStateWithState(item.getPayState()).getTitle());
        helper.setText(R.id.tv_print_count, "打印次数：" + item.getPrintCount());
        helper.setText(R.id.tv_order_time, DateUtils.dateStrRemove_T_and_ss(item.getSubTime()));
        helper.setText(R.id.tv_goods_num, "共" + item.getTotalCount() + "件商品");
        // Amounts that parse to zero or below show as "0.00", and positive ones are shown as
        // received. Double.parseDouble throws for null or non-numeric text.
        helper.setText(R.id.tv_total_price, "¥ " + (Double.parseDouble(item.getRealAmount()) > 0 ? item.getRealAmount() : "0.00"));

        // The bell shows only when the add-dish list is non-empty and Utils.isAddFood reports a
        // match for state "0". Both branches set visibility so recycled cards don't keep a stale
        // bell.
        if (item.getSubOrderAddDishs().size() > 0 && Utils.isAddFood(item.getSubOrderAddDishs(), "0")) {//补菜区存在菜品 未拒单
            helper.getView(R.id.tv_addfood_tip).setVisibility(View.VISIBLE);//补菜区控制小铃铛显隐
        } else {
            helper.getView(R.id.tv_addfood_tip).setVisibility(View.GONE); //补菜区控制小铃铛显隐
        }


        // Listeners are registered before the buttons are shown or hidden, and the nested list is
        // set up before its touches are redirected. The payment flag is true only for pay state
        // "20".
        setItemChildClickListen(helper);
        showOperationButton(helper, item.getOrderState(), "20".equals(item.getPayState()), item.getOrderType(), item.getSubOrderAddDishs());
        initRlv(helper, item.getmFoodInfoItemBeanList());
        setChildClickNull(helper);
    }

    private void setItemChildClickListen(BaseViewHolder helper) {
        // BaseQuickAdapter routes clicks on these child ids to its item-child click listener, so
        // the host tells the actions apart by view id.
        helper.addOnClickListener(R.id.tv_operation_mark)
                .addOnClickListener(R.id.tv_operation_cancel)
                .addOnClickListener(R.id.tv_operation_print)
                .addOnClickListener(R.id.tv_operation_close_account)
                .addOnClickListener(R.id.tv_operation_complete)

                .addOnClickListener(R.id.tv_operation_receiving)
                .addOnClickListener(R.id.tv_operation_void)
                .addOnClickListener(R.id.tv_operation_refusefood)
                .addOnClickListener(R.id.tv_operation_addfood);
    }

    private void setChildClickNull(BaseViewHolder helper) {
        // Returning the item view's own onTouchEvent result lets the card's click and press state
        // react to touches that land on the dish list.
        helper.getView(R.id.rlv_dishes).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {//设置rlv触摸事件直接传递给父布局itemView
                return helper.itemView.onTouchEvent(event);//直接返回条目的点击事件
            }
        });
    }

    private void initRlv(BaseViewHolder helper, List<FoodInfoItemBean> data) {
        // A new adapter and layout manager are made on every bind, replacing whatever a recycled
        // card's list had before.
        OrderManagerDishesAdapter mAdapter = new OrderManagerDishesAdapter(data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        ((RecyclerView) helper.getView(R.id.rlv_dishes)).setLayoutManager(layoutManager);
        ((RecyclerView) helper.getView(R.id.rlv_dishes)).setAdapter(mAdapter);
    }

    /**
     * 根据订单状态、支付状态、订单类型和补菜区菜品显示操作按钮
     */

    private void showOperationButton(BaseViewHolder helper, String orderState, boolean singleOrderPaymentState, String orderType,
                                     List<OrderListResponse.ItemsBean.SubOrderAddDishsBean> itemsBeanList) {
        // Each branch sets the visibility of all nine action buttons, so a recycled card never
        // shows a button left over from another state. State "0" offers remark and cancel, plus
        // accept unless the order type is "1".
        if ("0".equals(orderState)) {
            helper.getView(R.id.tv_operation_mark).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_operation_cancel).setVisibility(View.VISIBLE);
            // Order type "1" hides the accept button while the order is still in state "0".
            if ("1".equals(orderType)) {
                //预定单
                helper.getView(R.id.tv_operation_receiving).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_operation_receiving).setVisibility(View.VISIBLE);
            }

            helper.getView(R.id.tv_operation_print).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_close_account).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_complete).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_void).setVisibility(View.GONE);

            helper.getView(R.id.tv_operation_refusefood).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_addfood).setVisibility(View.GONE);

        } else if ("10".equals(orderState)) {
            helper.getView(R.id.tv_operation_mark).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_operation_print).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_operation_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_receiving).setVisibility(View.GONE);

            // While added dishes are pending, the card hides close account, void and complete. It
            // offers the refuse and accept actions for those dishes instead.
            if (Utils.isAddFood(itemsBeanList, "0")) {//补菜区存在菜品 未拒单
                helper.getView(R.id.tv_operation_close_account).setVisibility(View.GONE);
                helper.getView(R.id.tv_operation_void).setVisibility(View.GONE);
                helper.getView(R.id.tv_operation_complete).setVisibility(View.GONE);

                helper.getView(R.id.tv_operation_refusefood).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_operation_addfood).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_operation_void).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_operation_complete).setVisibility(View.VISIBLE);

                helper.getView(R.id.tv_operation_refusefood).setVisibility(View.GONE);
                helper.getView(R.id.tv_operation_addfood).setVisibility(View.GONE);

                // The void button is relabelled for each bind: "退款" when paid, with close account
                // hidden, and "作废" when unpaid, with close account shown. The label must be reset
                // each time because views are reused.
                if (singleOrderPaymentState) {//已支付 但是没有补菜菜品
                    helper.getView(R.id.tv_operation_close_account).setVisibility(View.GONE);
                    ((TextView) helper.getView(R.id.tv_operation_void)).setText("退款");
                } else {//未支付 但是没有补菜菜品
                    helper.getView(R.id.tv_operation_close_account).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_operation_void)).setText("作废");
                }
            }

        } else if ("20".equals(orderState)) {
            helper.getView(R.id.tv_operation_mark).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_operation_void).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_operation_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_print).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_complete).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_receiving).setVisibility(View.GONE);

            helper.getView(R.id.tv_operation_refusefood).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_addfood).setVisibility(View.GONE);

            // Same paid and unpaid relabelling as state "10", applied to state "20", which has no
            // add-dish handling.
            if (singleOrderPaymentState) {//已支付
                helper.getView(R.id.tv_operation_close_account).setVisibility(View.GONE);
                ((TextView) helper.getView(R.id.tv_operation_void)).setText("退款");
            } else {//未支付
                helper.getView(R.id.tv_operation_close_account).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_operation_void)).setText("作废");
            }

        } else if ("30".equals(orderState) || "40".equals(orderState)) {
            // States "30" and "40" leave only the remark button visible.
            helper.getView(R.id.tv_operation_mark).setVisibility(View.VISIBLE);

            helper.getView(R.id.tv_operation_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_print).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_close_account).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_complete).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_void).setVisibility(View.GONE);

            helper.getView(R.id.tv_operation_receiving).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_refusefood).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_addfood).setVisibility(View.GONE);
        } else {//其他状态
            // Any other state code, including null, also shows only the remark button.
            helper.getView(R.id.tv_operation_mark).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_operation_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_print).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_close_account).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_complete).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_void).setVisibility(View.GONE);

            helper.getView(R.id.tv_operation_receiving).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_refusefood).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_addfood).setVisibility(View.GONE);
        }

    }
}
