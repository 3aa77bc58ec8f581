package com.jh.ordermeal.mvp.orderdetails;

import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.ordermeal.mvp.base.IModel;
import com.jh.ordermeal.requsts.AllHandleAddFoodRequestBean;
import com.jh.ordermeal.requsts.OrderDetailsAddMarkRequest;
import com.jh.ordermeal.requsts.OrderDetailsPrintRequest;
import com.jh.ordermeal.requsts.OrderListRequest;

/**
 * All callbacks are raw ICallBack, so the response type each one delivers is fixed only by the
 * implementation.
 */
public interface IOrderDeatailsModel extends IModel{
    void loadOrderDetailsData(String orderID, ICallBack dataCallback);

    void doMark(OrderDetailsAddMarkRequest request, ICallBack iCallBack);

    void completeOrder(String orderId, ICallBack dataCallback);

    void voidOrder(String orderId, ICallBack dataCallback);

    void receivingOrder(String orderID, ICallBack dataCallback);

    void cancelOrder(String orderId, ICallBack dataCallback);

    /**
     * Confirms (orderState 10) or refuses the added food of a single sub-order.
     */
    void SureAddFoodMet(String childOrderId,int orderState, ICallBack dataCallback);

    /**
     * The bulk variant takes a request bean instead of a single sub-order id and carries the same
     * orderState argument.
     */
    void AllSureAddFoodMet(AllHandleAddFoodRequestBean requstBean,int orderState, ICallBack dataCallback);

    void printTicket(OrderDetailsPrintRequest request, ICallBack iCallBack);

    void loadOrderListDataNet(OrderListRequest requestBean, ICallBack iCallBack);
}
