/*
 * Maps order status codes to states with display titles; ALL, with code -1, stands for every
 * status.
 */
package com.jh.ordermeal.enums;

/**
 * 订单详情的状态
 * Enum OrderStatus
 */
public enum OrderStatus {

    ALL(-1,"全部"),
    UNPROCESSED(0,"未处理"),
    RECEIVEDORDER(10,"已接单"),
    COMPLETED(20,"已完成"),
    CANCELLED(30,"已拒单"),
    VOIDED(40,"已作废");

    private int status;
    private String title;

    OrderStatus(int status, String title) {
        this.status = status;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Compares the text code with each known value; null or any unknown text, such as "15", yields
     * ALL rather than an error.
     */
    public static OrderStatus getOrderStatusWithStatus(String status) {
        if ("0".equals(status)) {
            return UNPROCESSED;
        } else if ("10".equals(status)) {
            return RECEIVEDORDER;
        } else if ("20".equals(status)) {
            return COMPLETED;
        } else if ("30".equals(status)) {
            return CANCELLED;
        } else if ("40".equals(status)) {
            return VOIDED;
        } else {
            return ALL;
        }
    }
}
