/*
 * Declares the results an order-details screen receives: a single order or an order list, a load
 * failure with its message and network flag, and the outcomes of order operations tagged with the
 * affected order id.
 */
package com.jh.ordermeal.mvp.orderdetails;

import com.jh.ordermeal.mvp.base.IView;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.ordermeal.responses.OrderOperationResponse;

public interface IOrderDeatailsView extends IView{
    void setOrderDetailsData(OrderListResponse.ItemsBean data);

    void getOrderListFail(String errorMsg, boolean isNet);

    void setMark(OrderOperationResponse data);

    void orderCancel(OrderOperationResponse data, String orderId);

    void orderComplete(OrderOperationResponse data, String orderId);

    void orderVoid(OrderOperationResponse data, String orderId);
    void orderReceiving(OrderOperationResponse data, String orderId);
    /**
     * Also carries the sub-order id, so a print result can be matched to one sub-order within the
     * order.
     */
    void fixPrintTicket(OrderOperationResponse data,String orderId, String subOrderId);

    void setOrderListData(OrderListResponse data);

    /**
     * Receives only an order state and no response data.
     */
    void updateAddFoodList(int orderState);
}
