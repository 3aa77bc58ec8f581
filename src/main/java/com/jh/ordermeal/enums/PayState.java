/*
 * Pairs each payment state with its numeric code and display title, and parses text codes back
 * into states.
 */
package com.jh.ordermeal.enums;

/**
 * 支付状态
 *    0：未支付
 *   10：支付中
 *   20：已支付
 *   30：退款中
 *   40：退款失败
 *   50：已退款
 * Enum PayState
 */
public enum  PayState {

    UNPAY(0,"未付款"),         // 未支付
    PAYING(10,"支付中"),      // 支付中
    PAYED(20,"已付款"),           // 已支付
    REFUNDING(30,"退款中"),          // 退款中
    REFUND_FAIL(40,"退款失败"),             // 退款失败
    REFUNDED(50,"已退款");            // 已退款

    private int state;
    private String title;

    PayState(int state, String title) {
        this.state = state;
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 根据不同的状态码,返回不同的支付枚举
     */
    public static PayState getPayStateWithState(String state) {

        // Null or unknown codes fall back to UNPAY, the same result as "0", so a caller cannot
        // tell an unrecognised code from an unpaid order.
        if ("0".equals(state)) {
            return UNPAY;
        } else if ("10".equals(state)) {
            return PAYING;
        } else if ("20".equals(state)) {
            return PAYED;
        } else if ("30".equals(state)) {
            return REFUNDING;
        } else if ("40".equals(state)) {
            return REFUND_FAIL;
        } else if ("50".equals(state)) {
            return REFUNDED;
        } else {
            return UNPAY;
        }
    }
}
