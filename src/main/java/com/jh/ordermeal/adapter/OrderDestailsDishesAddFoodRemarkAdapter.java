/*
 * Binds the remarks of one add-dish batch, one text per remark. Each remark is bold and dark,
 * followed by a note in brackets of who wrote it and when. Only the first row carries the "备注:"
 * heading, on its own line.
 */
package com.jh.ordermeal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.common.app.application.AppSystem;
import com.jh.ordermeal.R;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.utils.SpanUtils;

import java.util.List;

//加菜备注
public class OrderDestailsDishesAddFoodRemarkAdapter extends BaseQuickAdapter<OrderListResponse.ItemsBean.SubOrderAddDishsBean.OrderRemarksBeanX, BaseViewHolder> {
    /**
     * Taken from the application singleton in the constructor rather than passed in, and used only
     * for color lookups.
     */
    private Context mContext;

    public OrderDestailsDishesAddFoodRemarkAdapter(List<OrderListResponse.ItemsBean.SubOrderAddDishsBean.OrderRemarksBeanX> data) {
        super(R.layout.lay_order_addfood_remark_item, data);
        mContext = AppSystem.getInstance().getContext();

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResponse.ItemsBean.SubOrderAddDishsBean.OrderRemarksBeanX item) {
        if (helper.getLayoutPosition() == 0) {
            // Source "10" is labelled as a merchant remark and any other value as a customer
            // remark. subTime has its "T" replaced by a space.
            SpanUtils.with(helper.getView(R.id.tv_addfood_remark_info)).append("备注:" + "\n" + item.getRemark()).setBold().setForegroundColor(mContext.getResources().getColor(R.color.black_333))
                    .append("(" + (item.getSource().equals("10") ? "商家" : "顾客") + "备注," + item.getSubTime().replace("T", " ") + ")").create();
        } else {
            SpanUtils.with(helper.getView(R.id.tv_addfood_remark_info)).append(item.getRemark()).setBold().setForegroundColor(mContext.getResources().getColor(R.color.black_333))
                    .append("(" + (item.getSource().equals("10") ? "商家" : "顾客") + "备注," + item.getSubTime().replace("T", " ") + ")").create();
        }

    }

    /**
     * Inflates with no parent view, as the dish adapter does, so the root's layout attributes are
     * not applied as layout params here.
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, null);
    }
}
