/*
 * Declares the order network calls. Every method returns void, so results arrive only through the
 * ICallBack argument.
 */
package com.jh.waiterorder.mvp.imodel;

import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.waiterorder.bean.request.ConfirmOrderBean;

/**
 * 确认订单model：下单、附加费设置
 */
public interface ConfirmOrderModel {
    void confirmOrder(ConfirmOrderBean confirmOrderBean, ICallBack callBack);

    void getSurcharge(ICallBack callBack);

    void cancelRequest();
}
