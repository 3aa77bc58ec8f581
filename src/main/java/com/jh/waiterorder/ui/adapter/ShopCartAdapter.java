/*
 * Renders cart entries in one of two modes fixed at construction: valid items show a bold red unit
 * price and a quantity counter, invalid ones show a grey failure reason and a delete button. Each
 * row's name line is a span of name, sku and flavor, and the divider is hidden on the last row.
 * Delete, minus and plus clicks are registered as child-view clicks of BaseQuickAdapter. A bind
 * with a non-empty payload rewrites only the quantity text.
 */
package com.jh.waiterorder.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.ordermeal.R;
import com.jh.utils.HandleStrHelper;
import com.jh.utils.SpanUtils;
import com.jh.waiterorder.bean.MealShopCartBean;

import java.util.List;

public class ShopCartAdapter extends BaseQuickAdapter<MealShopCartBean, BaseViewHolder> {
    private Context mContext;
    /**
     * The same list given to the base adapter; onBindViewHolder reads rows from it directly by
     * position.
     */
    private List<MealShopCartBean> mData;
    /**
     * Fixed for the adapter's lifetime, so every row of one adapter uses the same mode.
     */
    private boolean isEffective;

    public ShopCartAdapter(List<MealShopCartBean> data, Context context, boolean isEffective) {
        super(R.layout.lay_cart_item, data);
        this.mContext = context;
        this.mData = data;
        this.isEffective = isEffective;
    }

    @Override
    protected void convert(BaseViewHolder helper, MealShopCartBean item) {
        SpanUtils.with(helper.getView(R.id.tv_info))
                .append(item.getShopInfo()).setBold()
                .setForegroundColor(mContext.getResources().getColor(R.color.black_333))
                .append(HandleStrHelper.handleStr(item.getSku()))
                .setForegroundColor(mContext.getResources().getColor(R.color.black_999))
                .append(HandleStrHelper.handleStr(item.getFlavor()))
                .setForegroundColor(mContext.getResources().getColor(R.color.black_999))
                .create();
        TextView tv_price_or_status = helper.getView(R.id.tv_price_or_status);
        if (isEffective) {
            // Unit price with two decimals, e.g. "12" shows "¥ 12.00"; the quantity is shown
            // separately and not multiplied in.
            tv_price_or_status.setText("¥ " + String.format("%.2f", Double.parseDouble(item.getPrice())));
            tv_price_or_status.setTextColor(mContext.getResources().getColor(R.color.color_dc2828));
            tv_price_or_status.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // setGone(id, true) shows a view and false removes it, so valid rows hide the delete
            // button and show the counter.
            helper.setGone(R.id.iv_del, false);
            helper.setGone(R.id.iv_sub_dishes, true);
            helper.setGone(R.id.tv_dishes_num, true);
            helper.setGone(R.id.iv_add_dishes, true);
            helper.setText(R.id.tv_dishes_num, "" + item.getNum());
            // Divider hidden only under the last row, e.g. layout position 2 when there are 3
            // items.
            if (helper.getLayoutPosition() == getItemCount() - 1) {
                helper.setVisible(R.id.v_line, false);
            } else {
                helper.setVisible(R.id.v_line, true);
            }
        } else {
            tv_price_or_status.setText(item.getFailure_reason());
            tv_price_or_status.setTextColor(mContext.getResources().getColor(R.color.black_999));
            tv_price_or_status.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            helper.setGone(R.id.iv_del, true);
            helper.setGone(R.id.iv_sub_dishes, false);
            helper.setGone(R.id.tv_dishes_num, false);
            helper.setGone(R.id.iv_add_dishes, false);
            // Invalid rows are given a white background.
            helper.setBackgroundColor(R.id.rl_lay, mContext.getResources().getColor(R.color.color_ffffff));
            if (helper.getLayoutPosition() == getItemCount() - 1) {
                helper.setVisible(R.id.v_line, false);
            } else {
                helper.setVisible(R.id.v_line, true);
            }
        }
        // All three buttons are registered in both modes; a view that is gone cannot be clicked.
        helper.addOnClickListener(R.id.iv_del).addOnClickListener(R.id.iv_sub_dishes)
                .addOnClickListener(R.id.iv_add_dishes);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            convert(holder, mData.get(position));
        } else {
            holder.setText(R.id.tv_dishes_num, "" + mData.get(position).getNum());
        }
    }
}
