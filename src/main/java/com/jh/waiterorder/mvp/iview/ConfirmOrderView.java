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
     * @param tableNum
     * @param versionNumber
     * @param personNum
     */
    void getOtherData(String tableNum, double versionNumber, double chargeRate, int personNum, double reductionNum);
}
