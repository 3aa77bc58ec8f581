/*
 * Write-only request body: both fields are set through setters and have no getters here.
 */
package com.jh.ordermeal.requsts;

import java.util.List;

/** Body of the batch confirm/refuse of added dishes: the order and its sub-orders. */
public class AllHandleAddFoodRequestBean {
    private String orderId;
    private List<String> subOrderIds;

    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setSubOrderIds(List<String> subOrderIds) { this.subOrderIds = subOrderIds; }
}
