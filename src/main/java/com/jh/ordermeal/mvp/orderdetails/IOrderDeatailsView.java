package com.jh.ordermeal.mvp.orderdetails;

import com.jh.ordermeal.mvp.base.IView;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.ordermeal.responses.OrderOperationResponse;

/**
 * View contract for order details. The order-list methods share this view with the detail methods.
 */
public interface IOrderDeatailsView extends IView{
    void setOrderDetailsData(OrderListResponse.ItemsBean data);

    /**
     * isNet tells a network failure apart from an error reported by the server.
     */
    void getOrderListFail(String errorMsg, boolean isNet);

    void setMark(OrderOperationResponse data);

    void orderCancel(OrderOperationResponse data, String sureAdd);

    void orderComplete(OrderOperationResponse data, String msgWhat);

    void orderVoid(OrderOperationResponse data, String msgWhat);
    void orderReceiving(OrderOperationResponse data, String receiver);
    void fixPrintTicket(OrderOperationResponse data,String isCheck, String orderId);

    void setOrderListData(OrderListResponse data);

    void updateAddFoodList(int pageCont);
}
