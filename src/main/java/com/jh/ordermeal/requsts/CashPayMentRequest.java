/*
 * Carries a cash settlement for one order: the order id, the amount the customer actually paid and
 * the change owed, each held as a plain field with a getter and setter.
 */
package com.jh.ordermeal.requsts;

public class CashPayMentRequest {

    /**
     * orderId : AD4D93C2-F3AA-4097-A9E6-32DDFC1D143D
     * realPayment : 10
     */

    private String orderId;
    private double realPayment;
    /**
     * Change is stored as sent by the caller; nothing here derives it from realPayment.
     */
    private double changeAmount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getRealPayment() {
        return realPayment;
    }

    public void setRealPayment(double realPayment) {
        this.realPayment = realPayment;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }
}
