/*
 * Binds the add-dish batches of an order's details, one row per batch, each holding its own nested
 * dish list and an optional remark list. A row shows a bold "#加菜" header with the batch's sort
 * number and a state label looked up in mSparseArray. Which action buttons, print details and
 * divider lines appear depends on isOperable, the parent order's orderState and the batch's own
 * state, checked in that order. Button taps are only registered here through addOnClickListener,
 * so the host reacts to them through the base adapter's child-click listener. setNotifyData
 * updates orderState along with the data.
 */
package com.jh.ordermeal.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.common.app.application.AppSystem;
import com.jh.ordermeal.R;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.utils.SpanUtils;

import java.util.List;

public class OrderDestailsDishesAddFoodInfoAdapter extends BaseQuickAdapter<OrderListResponse.ItemsBean.SubOrderAddDishsBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Maps numeric batch states to labels: 0 not accepted, 10 accepted, 20 completed, 30 rejected,
     * 40 voided.
     */
    private SparseArray mSparseArray;
    /**
     * State of the whole order, which selects the button layout for every batch row; replaced by
     * setNotifyData.
     */
    private String orderState;
    /**
     * Fixed at construction. When false, the selection bar stays hidden and no other button or
     * divider visibility is set.
     */
    private boolean isOperable;

    public OrderDestailsDishesAddFoodInfoAdapter(List<OrderListResponse.ItemsBean.SubOrderAddDishsBean> data, Context context, String orderState, boolean isOperable) {
        super(R.layout.lay_order_addfood_info_item, data);
        this.mContext = context;
        this.orderState = orderState;
        this.isOperable = isOperable;
        // Filled here with the five state labels before any row binds.
        if (mSparseArray == null) {
            mSparseArray = new SparseArray();
            mSparseArray.append(0, "未接单");
            mSparseArray.append(10, "已接单");
            mSparseArray.append(20, "已完成");
            mSparseArray.append(30, "已拒单");
            mSparseArray.append(40, "已作废");
        }
    }

    /**
     * Builds each batch row from scratch. The state label comes from parsing the batch state as an
     * int, so a number with no entry shows empty text and a non-numeric string throws
     * NumberFormatException.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderListResponse.ItemsBean.SubOrderAddDishsBean item) {
        //菜单名称
        SpanUtils.with(helper.getView(R.id.tv_addfood_classname)).append("#加菜" + item.getSortNo()).setBold().setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_333)).create();
        //菜单状态
        helper.setText(R.id.tv_addfood_classstate, mSparseArray.get(Integer.parseInt(item.getOrderState()), "") + "");
        //菜品列表
        OrderDestailsDishesAddFoodDishesAdapter mOrderDestailsDishesAddFoodDishesAdapter = new OrderDestailsDishesAddFoodDishesAdapter(item.getOrderItems(), item.getOrderState());
        // Each bind creates a fresh dish adapter and layout manager for the nested list. The dish
        // adapter receives the batch's own state, so a rejected batch ("30") shows its dishes
        // greyed.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        ((RecyclerView) helper.getView(R.id.rv_addfood_dishes)).setLayoutManager(mLinearLayoutManager);
        ((RecyclerView) helper.getView(R.id.rv_addfood_dishes)).setAdapter(mOrderDestailsDishesAddFoodDishesAdapter);
        //备注
        if (item.getOrderRemarks().size() > 0) {
            // The remark divider and remark list appear only when the batch has at least one
            // remark.
            helper.getView(R.id.v_line_remark).setVisibility(View.VISIBLE);
            helper.getView(R.id.rv_addfood_remark).setVisibility(View.VISIBLE);
            OrderDestailsDishesAddFoodRemarkAdapter mOrderDestailsDishesAddFoodRemarkAdapter = new OrderDestailsDishesAddFoodRemarkAdapter(item.getOrderRemarks());
            LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(mContext);
            ((RecyclerView) helper.getView(R.id.rv_addfood_remark)).setLayoutManager(mLinearLayoutManager2);
            ((RecyclerView) helper.getView(R.id.rv_addfood_remark)).setAdapter(mOrderDestailsDishesAddFoodRemarkAdapter);
        } else {
            helper.getView(R.id.v_line_remark).setVisibility(View.GONE);
            helper.getView(R.id.rv_addfood_remark).setVisibility(View.GONE);
        }

        //加菜操作按钮
        if (isOperable) {
            // For parent order state "0", only the remark button is set visible, and the selection
            // bar and print block stay hidden.
            if ("0".equals(orderState)) {//待接单
                helper.getView(R.id.ll_addfood_select).setVisibility(View.GONE);
                helper.getView(R.id.tv_addfood_remark).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_addfood_refuse).setVisibility(View.GONE);
                helper.getView(R.id.tv_addfood_sure).setVisibility(View.GONE);
                helper.getView(R.id.tv_addfood_print).setVisibility(View.GONE);
                helper.getView(R.id.rl_print).setVisibility(View.GONE);
            } else if ("10".equals(orderState)) {
                //待确认
                if (("0").equals(item.getOrderState())) {
                    // Parent state "10" with a batch still in state "0": the remark, refuse and
                    // confirm buttons are shown, and print is hidden.
                    helper.getView(R.id.ll_addfood_select).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_addfood_remark).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_addfood_refuse).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_addfood_sure).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_addfood_print).setVisibility(View.GONE);
                    helper.getView(R.id.rl_print).setVisibility(View.GONE);
                    //已接单
                } else if (("10").equals(item.getOrderState())) {
                    // Batch already accepted: the refuse and confirm buttons give way to print.
                    // The print block shows the print count and subTime with its "T" replaced by a
                    // space.
                    helper.getView(R.id.ll_addfood_select).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_addfood_remark).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_addfood_refuse).setVisibility(View.GONE);
                    helper.getView(R.id.tv_addfood_sure).setVisibility(View.GONE);
                    helper.getView(R.id.tv_addfood_print).setVisibility(View.VISIBLE);
                    helper.getView(R.id.rl_print).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_addfood_print_info, "打印次数:" + item.getPrintCount());
                    helper.setText(R.id.tv_addfood_print_time, item.getSubTime().replace("T", " "));
                    //已完成
                } else if (("20").equals(item.getOrderState())) {
                    // Completed batch: no selection bar, but the print block stays, showing count
                    // and time.
                    helper.getView(R.id.ll_addfood_select).setVisibility(View.GONE);
                    helper.getView(R.id.rl_print).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_addfood_print_info, "打印次数" + item.getPrintCount());
                    helper.setText(R.id.tv_addfood_print_time, item.getSubTime().replace("T", " "));
                } else {
                    helper.getView(R.id.ll_addfood_select).setVisibility(View.GONE);
                    helper.getView(R.id.rl_print).setVisibility(View.GONE);
                }
            } else if ("20".equals(orderState)) {
                // Parent state "20": a rejected batch ("30") gets no selection bar, and any other
                // batch keeps only the remark button. The print block is hidden either way.
                if (("30").equals(item.getOrderState())) {
                    helper.getView(R.id.ll_addfood_select).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ll_addfood_select).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_addfood_remark).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_addfood_refuse).setVisibility(View.GONE);
                    helper.getView(R.id.tv_addfood_sure).setVisibility(View.GONE);
                    helper.getView(R.id.tv_addfood_print).setVisibility(View.GONE);
                }
                helper.getView(R.id.rl_print).setVisibility(View.GONE);
            } else {
                // Any other parent state hides both the selection bar and the print block.
                helper.getView(R.id.ll_addfood_select).setVisibility(View.GONE);
                helper.getView(R.id.rl_print).setVisibility(View.GONE);
            }

            //最后一项不显示分割线
            if ((getItemCount() - 1) == helper.getLayoutPosition()) {
                helper.getView(R.id.v_line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
            }
            // The print divider tracks the print block's visibility as just set.
            if ((helper.getView(R.id.rl_print).getVisibility()) == View.VISIBLE) {
                helper.getView(R.id.v_line_print).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.v_line_print).setVisibility(View.GONE);
            }
            if ((helper.getView(R.id.ll_addfood_select).getVisibility()) == View.VISIBLE) {
                helper.getView(R.id.v_line_select).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.v_line_select).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.ll_addfood_select).setVisibility(View.GONE);
        }

        // Registers the four buttons for child clicks on every bind, whether or not they are
        // visible.
        helper.addOnClickListener(R.id.tv_addfood_remark).addOnClickListener(R.id.tv_addfood_refuse).addOnClickListener(R.id.tv_addfood_sure).addOnClickListener(R.id.tv_addfood_print);
    }

    /**
     * Stores the new order state before setNewData, so rows rebound by that call use the new
     * button layout.
     */
    public void setNotifyData(List<OrderListResponse.ItemsBean.SubOrderAddDishsBean> data, String orderState) {
        this.orderState = orderState;
        super.setNewData(data);
    }

}
