package com.jh.waiterorder.mvp.iview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jh.base.IView;

/**
 * 描述：确认订单页面
 */
public interface ConfirmOrderView extends IView {
    /**
     * 获取部分或全部可以下单的菜品
     *
     * @param adapter
     */
    void getEffectiveDishesAdapter(BaseQuickAdapter adapter);

    /**
     * 获取数据
     *
     * @param feeDescription
     * @param mealBoxFee
     * @param totalNum
     */
    void getOtherData(String feeDescription, double mealBoxFee, double surcharge, int totalNum, double totalPrice);
}
