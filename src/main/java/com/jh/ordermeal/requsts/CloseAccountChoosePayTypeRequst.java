/*
 * Holds the settlement request that picks a payment type for an order, with the member's mobile,
 * an SMS code, the order total, the discount and extra-fee amounts, and the discounts applied.
 * Each discount is a PreferentialWaysBean holding a type number and an id. Fields are set one by
 * one through setters, and nothing here checks that they agree with each other.
 */
package com.jh.ordermeal.requsts;

import java.util.List;

public class CloseAccountChoosePayTypeRequst {
    /**
     * The accessors for this field are getsMSCode and setsMSCode, with a lowercase s after get and
     * set, so any code that finds properties by accessor name sees them under that spelling.
     */
    private String sMSCode;

    /**
     * OrderId : AD4D93C2-F3AA-4097-A9E6-32DDFC1D143D
     * PayType : 1
     * TotalAmount : 1.08
     * PreferentialAmount : 8
     * OtherFee : 0
     * preferentialWays : [{"preferentialType":0,"pwId":"8A8C5A"}]
     */

    private String OrderId;
    /**
     * Pay type is a bare int code; the sample above shows 1, and this class gives the values no
     * meaning.
     */
    private int PayType;
    private String MemberMobile;
    private double TotalAmount;
    private double PreferentialAmount;
    private double OtherFee;
    /**
     * Left null until setPreferentialWays is called, so readers must allow for a missing list as
     * well as an empty one.
     */
    private List<PreferentialWaysBean> preferentialWays;

    public String getsMSCode() {
        return sMSCode;
    }

    public void setsMSCode(String sMSCode) {
        this.sMSCode = sMSCode;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public String getMemberMobile() {
        return MemberMobile;
    }

    public void setMemberMobile(String MemberMobile) {
        this.MemberMobile = MemberMobile;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public double getPreferentialAmount() {
        return PreferentialAmount;
    }

    public void setPreferentialAmount(double PreferentialAmount) {
        this.PreferentialAmount = PreferentialAmount;
    }

    public double getOtherFee() {
        return OtherFee;
    }

    public void setOtherFee(double OtherFee) {
        this.OtherFee = OtherFee;
    }

    public List<PreferentialWaysBean> getPreferentialWays() {
        return preferentialWays;
    }

    public void setPreferentialWays(List<PreferentialWaysBean> preferentialWays) {
        this.preferentialWays = preferentialWays;
    }

    /**
     * One applied discount, pairing a numeric type such as 0 with an id string such as the
     * sample's.
     */
    public static class PreferentialWaysBean {
        /**
         * preferentialType : 0
         * pwId : 8A8C5A
         */

        private int preferentialType;
        private String pwId;

        public int getPreferentialType() {
            return preferentialType;
        }

        public void setPreferentialType(int preferentialType) {
            this.preferentialType = preferentialType;
        }

        public String getPwId() {
            return pwId;
        }

        public void setPwId(String pwId) {
            this.pwId = pwId;
        }
    }
}
