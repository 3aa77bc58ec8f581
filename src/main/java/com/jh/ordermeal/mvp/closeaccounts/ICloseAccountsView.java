/*
 * Results the presenter delivers once a request finishes, each with the response and, for order
 * operations, the order id or pay type the presenter took from its own request.
 */
package com.jh.ordermeal.mvp.closeaccounts;

import com.jh.ordermeal.mvp.base.IView;
import com.jh.ordermeal.responses.GetOrderPriceResponseBean;
import com.jh.ordermeal.responses.OrderCloseAccountCouponsResponse;
import com.jh.ordermeal.responses.OrderCloseAccountInfoResponse;
import com.jh.ordermeal.responses.OrderOperationResponse;

import java.util.List;

public interface ICloseAccountsView extends IView{
    void setOrderInfo(OrderCloseAccountInfoResponse data);

    void setUserCouponInfo(OrderCloseAccountCouponsResponse data);

    /**
     * payType is the value from the request the presenter sent, so the view knows which type the
     * response refers to.
     */
    void payTypeChoosed(OrderOperationResponse data, int payType);
    void setSignCollectioned(OrderOperationResponse data, String orderId);
    void cashPayMented(OrderOperationResponse data, String orderId);

    /**
     * type carries back the listenerPath given to the presenter unchanged.
     */
    void getOrderPriceViewFun(GetOrderPriceResponseBean responseBean, int type);
    /**
     * Receives either the loaded pay type names or the two fallback names when loading fails.
     */
    void getPayTypeMet(List<String> data);
    /**
     * Called with no arguments only after a code was sent successfully.
     */
    void getCode();

}
