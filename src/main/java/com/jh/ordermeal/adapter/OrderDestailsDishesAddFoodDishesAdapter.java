/*
 * Binds the dishes of one add-dish batch and serves as the nested list inside each batch row of an
 * order's details. Each row shows a name built with SpanUtils from the product name, sku, flavors
 * and cook name, followed by total amount and count. The orderState given at construction picks
 * the colors: "30" greys the whole name, and any other value keeps the product name dark and the
 * options grey.
 */
package com.jh.ordermeal.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.common.app.application.AppSystem;
import com.jh.ordermeal.R;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.utils.HandleStrHelper;
import com.jh.utils.SpanUtils;

import java.util.List;

public class OrderDestailsDishesAddFoodDishesAdapter extends BaseQuickAdapter<OrderListResponse.ItemsBean.SubOrderAddDishsBean.OrderItemsBeanX, BaseViewHolder> {
    /**
     * Set once at construction and compared only with "30"; showing a different batch state needs
     * a new adapter.
     */
    private String orderState;

    public OrderDestailsDishesAddFoodDishesAdapter(List<OrderListResponse.ItemsBean.SubOrderAddDishsBean.OrderItemsBeanX> data, String orderState) {
        super(R.layout.lay_order_addfood_dishes_item, data);
        this.orderState = orderState;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResponse.ItemsBean.SubOrderAddDishsBean.OrderItemsBeanX item) {
        //菜单名称
        if ("30".equals(orderState)) {
            // The product name is cut to its first 20 characters, and each option passes through
            // HandleStrHelper.handleStr before it is appended.
            SpanUtils.with(helper.getView(R.id.tv_addfood_name))
                    .append(item.getProductName().length() > 20 ? item.getProductName().substring(0, 20) : item.getProductName())
                    .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_999))
                    .append(HandleStrHelper.handleStr(item.getSkuName()))
                    .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_999))
                    .append(HandleStrHelper.handleStr(item.getFlavors()))
                    .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_999))
                    .append(HandleStrHelper.handleStr(item.getCookName()))
                    .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_999))
                    .create();
        } else {
            // Same text as the branch above, but the product name uses black_333 so it stands out
            // from the grey options.
            SpanUtils.with(helper.getView(R.id.tv_addfood_name))
                    .append(item.getProductName().length() > 20 ? item.getProductName().substring(0, 20) : item.getProductName())
                    .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_333))
                    .append(HandleStrHelper.handleStr(item.getSkuName()))
                    .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_999))
                    .append(HandleStrHelper.handleStr(item.getFlavors()))
                    .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_999))
                    .append(HandleStrHelper.handleStr(item.getCookName()))
                    .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_999))
                    .create();

        }
        helper.setText(R.id.tv_addfood_price, "¥ " + item.getTotalAmount());
        helper.setText(R.id.tv_addfood_num, "x " + item.getCount());

        // Hides the divider for the last row only.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates with no parent view, so the layout_* attributes on the item layout's root are not
     * turned into layout params at this step.
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, null);
    }
}
