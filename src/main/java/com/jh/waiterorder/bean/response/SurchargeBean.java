/*
 * Holds the surcharge title, an int type and a double fees. Nothing here computes the charge.
 * Unset fields read as 0 and 0.0, and an unset type equals a real type 0.
 */
package com.jh.waiterorder.bean.response;

/**
 * 附加费设置：type 0 按人收取，其他为固定金额
 */
public class SurchargeBean {
    private String title;
    private int type;
    private double fees;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getFees() {
        return fees;
    }

    public void setFees(double fees) {
        this.fees = fees;
    }
}
