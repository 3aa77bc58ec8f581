/*
 * Renders one order remark per row as a single text line made of the remark, then a source label
 * and the submit time in parentheses. The remark part is bold and dark, and the rest keeps the
 * layout's default style.
 */
package com.jh.ordermeal.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.common.app.application.AppSystem;
import com.jh.ordermeal.R;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.ordermeal.utils.DateUtils;

import java.util.List;

public class OrderDestailsMarkAdapter extends BaseQuickAdapter<OrderListResponse.ItemsBean.OrderRemarksBean, BaseViewHolder> {

    public OrderDestailsMarkAdapter(@Nullable List<OrderListResponse.ItemsBean.OrderRemarksBean> data) {
        super(R.layout.item_order_details_mark, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResponse.ItemsBean.OrderRemarksBean item) {
        StringBuffer stringBuffer = new StringBuffer();

        // Source "10" gets the merchant-remark label, and any other value, including null, gets
        // the customer-remark label. The time comes from DateUtils with its "T" separator and
        // seconds removed.
        stringBuffer.append(item.getRemark())
                .append("  (")
                .append("10".equals(item.getSource()) ? "商家备注":"顾客备注")
                .append(",")
                .append(DateUtils.dateStrRemove_T_and_ss(item.getSubTime()))
                .append(")");
        SpannableString spannableString = new SpannableString(stringBuffer);
        // The remark is appended first, so the range 0 to remark length covers exactly the remark
        // text. Both the bold span and the colour span use that same range.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,  item.getRemark().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(AppSystem.getInstance().getContext().getColor(R.color.black_333)), 0,  item.getRemark().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_mark, spannableString);
    }
}
