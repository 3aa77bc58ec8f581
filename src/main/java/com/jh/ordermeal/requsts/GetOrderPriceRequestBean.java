/*
 * Asks for an order's price: the order id, the member's mobile, an extra fee and a list of chosen
 * discounts, each a nested bean with a type number and an id. toString gives a readable dump for
 * logs.
 */
package com.jh.ordermeal.requsts;

import java.util.List;

public class GetOrderPriceRequestBean {
    private String OrderId;
    private String MemberMobile;
    /**
     * Unlike OrderId and MemberMobile, this field starts with a lowercase letter.
     */
    private double otherFee;

    public double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getMemberMobile() {
        return MemberMobile;
    }

    public void setMemberMobile(String MemberMobile) {
        this.MemberMobile = MemberMobile;
    }

    /**
     * OrderId : 393D9ADB-1060-4C9B-AD3E-5BDF2D59DA20
     * PreferentialWays : [{"PreferentialType":0,"pwId":"1094F4"}]
     */

    private List<PreferentialWaysBean> preferentialWays;

    public List<PreferentialWaysBean> getPreferentialWays() {
        return preferentialWays;
    }

    /**
     * The parameter is named PreferentialWays but is stored in the lowercase field, as the sample
     * key above uses the capitalised form.
     */
    public void setPreferentialWays(List<PreferentialWaysBean> PreferentialWays) {
        this.preferentialWays = PreferentialWays;
    }

    @Override
    public String toString() {
        // The text lists order id, mobile and the discount list, and leaves out otherFee; a null
        // list shows as "null".
        return "GetOrderPriceRequestBean{" +
                "OrderId='" + OrderId + '\'' +
                ", MemberMobile='" + MemberMobile + '\'' +
                ", preferentialWays=" + preferentialWays +
                '}';
    }

    /**
     * A separate class from the settlement request's discount bean, though it holds the same two
     * kinds of value.
     */
    public static class PreferentialWaysBean {
        /**
         * PreferentialType : 0
         * pwId : 1094F4
         */

        private int preferentialType;
        private String pwId;

        public int getPreferentialType() {
            return preferentialType;
        }

        public void setPreferentialType(int PreferentialType) {
            this.preferentialType = PreferentialType;
        }

        public String getPwId() {
            return pwId;
        }

        public void setPwId(String pwId) {
            this.pwId = pwId;
        }

        @Override
        public String toString() {
            return "PreferentialWaysBean{" +
                    "preferentialType='" + preferentialType + '\'' +
                    ", pwId='" + pwId + '\'' +
                    '}';
        }
    }
}
