/*
 * Holds an order operation with the order id it applies to. It may also carry a sub-order id,
 * fixed at construction, and a print count set afterwards through its setter.
 */
package com.jh.ordermeal.eventbean;

import com.jh.ordermeal.enums.OrderOperation;

public class EventBusOrderListRefreshBean {

    private OrderOperation orderOperation;
    private String orderId;
    private String subId;
    private String printCount;

    public String getPrintCount() {
        return printCount;
    }

    public void setPrintCount(String printCount) {
        this.printCount = printCount;
    }

    public EventBusOrderListRefreshBean(OrderOperation orderOperation, String orderId) {
        this.orderOperation = orderOperation;
        this.orderId = orderId;
    }

    /**
     * Use this form when the operation targets a sub-order; the two-argument form leaves subId
     * null, and no setter changes it later.
     */
    public EventBusOrderListRefreshBean(OrderOperation orderOperation, String orderId, String subId) {
        this.orderOperation = orderOperation;
        this.orderId = orderId;
        this.subId = subId;
    }

    public OrderOperation getOrderOperation() {
        return orderOperation;
    }

    public void setOrderOperation(OrderOperation orderOperation) {
        this.orderOperation = orderOperation;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSubId() {
        return subId;
    }

}
