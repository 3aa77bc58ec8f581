/*
 * Binds each cart entry on the order confirmation screen to one row, showing a styled name line,
 * the line total and the quantity.
 */
package com.jh.waiterorder.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.common.app.application.AppSystem;
import com.jh.ordermeal.R;
import com.jh.utils.HandleStrHelper;
import com.jh.utils.OperationUtils;
import com.jh.utils.SpanUtils;
import com.jh.waiterorder.bean.MealShopCartBean;

import java.util.List;

/**
 * 确认点菜界面有效菜品列表适配器
 */
public class ConfirmOrderEffectiveDishesAdapter extends BaseQuickAdapter<MealShopCartBean,BaseViewHolder> {
    public ConfirmOrderEffectiveDishesAdapter(List<MealShopCartBean> data){
        super(R.layout.lay_sure_order_dishes_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MealShopCartBean item) {
        // Builds one span string: the item name in dark grey, followed by the sku and flavor text
        // in light grey, each passed through HandleStrHelper.handleStr first.
        SpanUtils.with(helper.getView(R.id.tv_addfood_name))
                .append(item.getShopInfo())
                .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_333))
                .append(HandleStrHelper.handleStr(item.getSku()))
                 .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_999))
                .append(HandleStrHelper.handleStr(item.getFlavor()))
                .setForegroundColor(AppSystem.getInstance().getContext().getResources().getColor(R.color.black_999))
                .create();
        // Line total is quantity times unit price, e.g. num 3 and price "12.5" give 37.5 before
        // formattingData; the price must be a numeric string or parseDouble throws.
        helper.setText(R.id.tv_addfood_price,"¥ "+ OperationUtils.formattingData(OperationUtils.mul(item.getNum(),Double.parseDouble(item.getPrice()))));
        helper.setText(R.id.tv_addfood_num,"x "+item.getNum());
    }
}
