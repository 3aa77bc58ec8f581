/*
 * Lists the coupons or points deductions already applied to an order, one row each. Rows whose
 * preferentialType is "10" show the coupon name with a radio icon. Any other type shows a sentence
 * built from the points used and the amount in yuan they offset, with a switch icon.
 */
package com.jh.ordermeal.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.ordermeal.R;
import com.jh.ordermeal.responses.OrderCloseAccountCouponsResponse;

import java.util.List;

public class OrderCloseAccountUseedCouponAdapter extends BaseQuickAdapter<OrderCloseAccountCouponsResponse.DataBean.CouponsBean, BaseViewHolder> {

    public OrderCloseAccountUseedCouponAdapter(List<OrderCloseAccountCouponsResponse.DataBean.CouponsBean> data) {
        super(R.layout.item_order_close_account_useed_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCloseAccountCouponsResponse.DataBean.CouponsBean item) {
        // The divider under a row is hidden only for the last row, so the list ends without a
        // trailing line.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        if ("10".equals(item.getPreferentialType())) {
            helper.setText(R.id.tv_coupons_name, item.getName());
            helper.setImageResource(R.id.iv_is_use_other_fee, R.drawable.icon_radio_selected);
        } else {
            helper.setText(R.id.tv_coupons_name, "本次可使用" + item.getUsedIntegral() + "积分抵用" + item.getDenomination() + "元");
            helper.setImageResource(R.id.iv_is_use_other_fee, R.drawable.icon_switch_on);
        }

    }
}
