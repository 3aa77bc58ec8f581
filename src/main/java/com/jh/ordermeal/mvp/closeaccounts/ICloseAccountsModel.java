/*
 * Declares the asynchronous requests the close-account presenter makes. Each method takes a raw
 * ICallBack, so the response type is set only by what the implementation delivers and what the
 * presenter's typed callbacks expect.
 */
package com.jh.ordermeal.mvp.closeaccounts;

import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.ordermeal.mvp.base.IModel;
import com.jh.ordermeal.requsts.CashPayMentRequest;
import com.jh.ordermeal.requsts.CloseAccountChoosePayTypeRequst;
import com.jh.ordermeal.requsts.GetOrderPriceRequestBean;

public interface ICloseAccountsModel extends IModel{
    void getOrderInfo(String orderID, ICallBack dataCallback);

    void getUserCouponInfo(String memberMobile, String orderId, ICallBack callback);

    void choosePayType(CloseAccountChoosePayTypeRequst requst, ICallBack callback);

    void doSignCollectioned(String orderId, ICallBack dataCallback);

    void cashPayMent(CashPayMentRequest request, ICallBack callback);

    void getOrderPriceFun(GetOrderPriceRequestBean requstBean, ICallBack callback);

    /**
     * Takes only a callback; the presenter treats the result as a PayTypeBean whose data is a list
     * of pay type names.
     */
    void getPayType(ICallBack callback);
    /**
     * The argument order is phone, then order id.
     */
    void getCode(String phone,String orderId, ICallBack callback);

}
