/*
 * Payment methods with their codes; declaration order differs from code order, so use getPayCode
 * rather than ordinal.
 */
package com.jh.ordermeal.enums;

/**
 * 支付类型
 * Enum PayType
 */
public enum PayType {

    UNPAY(0),           // 未支付(未付款)
    ALIPAY(20),         // 支付宝,        20
    WECHATPAY(10),      // 微信支付,      10
    CASHPAY(30);        // 现金 30

    private int payCode;

    PayType(int payCode) {
        this.payCode = payCode;
    }

    public int getPayCode() {
        return payCode;
    }
}
