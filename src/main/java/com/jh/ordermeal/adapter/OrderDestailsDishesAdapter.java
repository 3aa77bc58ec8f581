/*
 * Binds the dishes shown in an order's details, one row per item with count, total amount and a
 * composed name whose leading product part is colored dark. The flag passed to setNotifyNewData
 * decides whether the last row keeps its divider.
 */
package com.jh.ordermeal.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.common.app.application.AppSystem;
import com.jh.ordermeal.R;
import com.jh.ordermeal.responses.OrderListResponse;

import java.util.List;

/**
 * 订单详情菜品列表
 */
public class OrderDestailsDishesAdapter extends BaseQuickAdapter<OrderListResponse.ItemsBean.OrderItemsBean, BaseViewHolder> {

    /**
     * When false, the last row hides its divider; when true, every row shows one. Starts false and
     * changes only through setNotifyNewData.
     */
    private boolean flag;

    public OrderDestailsDishesAdapter(List<OrderListResponse.ItemsBean.OrderItemsBean> data) {
        super(R.layout.item_order_details_dishes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResponse.ItemsBean.OrderItemsBean item) {
        if (!flag && helper.getLayoutPosition() == getItemCount() - 1) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_dishes_num, "x " + item.getCount());
        helper.setText(R.id.tv_dishes_price, "¥ " + item.getTotalAmount());
        StringBuffer name = new StringBuffer();
        name.append(item.getProductName());
        int end;
        // end marks how much of the name gets the dark color: the product name alone when there
        // are no options, otherwise the product name plus the "/" after it.
        if (TextUtils.isEmpty(item.getSkuName()) && TextUtils.isEmpty(item.getFlavors()) && TextUtils.isEmpty(item.getCookName())) {
            end = item.getProductName().length();
        } else {
            name.append("/");
            end = item.getProductName().length() + 1;

        }
        // Options follow in a fixed order (sku, flavors, cook name), with "/" only between options
        // that are present. For product "A" with sku "B" and cook name "C", the text is "A/B/C"
        // and end is 2, which colors "A/".
        if (!TextUtils.isEmpty(item.getSkuName())) {
            name.append(item.getSkuName());
        }
        if (!TextUtils.isEmpty(item.getFlavors())) {
            if (!TextUtils.isEmpty(item.getSkuName())) {
                name.append("/");
            }
            name.append(item.getFlavors());
        }
        if (!TextUtils.isEmpty(item.getCookName())) {
            if (!TextUtils.isEmpty(item.getSkuName()) || !TextUtils.isEmpty(item.getFlavors())) {
                name.append("/");
            }
            name.append(item.getCookName());
        }
        SpannableString spannableString = new SpannableString(name);
        // 赋予不同的颜色
        spannableString.setSpan(new ForegroundColorSpan(AppSystem.getInstance().getContext().getColor(R.color.black_333)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_dishes_name, spannableString);
    }

    /**
     * Stores the flag before setNewData, so the redraw that setNewData triggers already uses the
     * new value.
     */
    public void setNotifyNewData(List<OrderListResponse.ItemsBean.OrderItemsBean> data, boolean flag) {
        this.flag = flag;
        super.setNewData(data);
    }
}
