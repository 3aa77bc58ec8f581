/*
 * Immutable request body with no getters; unlike the remark body, its constructor takes orderId
 * before subOrderId.
 */
package com.jh.ordermeal.requsts;

/** Body of Print: the order, and the added-dish sub-order to print (null: the whole order). */
public class OrderDetailsPrintRequest {
    private String orderId;
    private String subOrderId;

    public OrderDetailsPrintRequest(String orderId, String subOrderId) {
        this.orderId = orderId;
        this.subOrderId = subOrderId;
    }
}
