/*
 * Immutable request body, set once through the constructor and with no getters.
 */
package com.jh.ordermeal.requsts;

/**
 * Body of AddRemark. Callers pass the added-dish sub-order id first (null: the remark is for the whole
 * order), then the order id; source 10 is a merchant remark.
 */
public class OrderDetailsAddMarkRequest {
    private String subOrderId;
    private String orderId;
    private String remark;
    private int source;

    /**
     * The argument order differs from OrderDetailsPrintRequest, which takes orderId first;
     * swapping them sends each id in the other's field.
     */
    public OrderDetailsAddMarkRequest(String subOrderId, String orderId, String remark, int source) {
        this.subOrderId = subOrderId;
        this.orderId = orderId;
        this.remark = remark;
        this.source = source;
    }
}
