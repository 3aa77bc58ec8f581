/*
 * Read-only holder of one order's settlement state, reached through getData. Money comes in two
 * forms: totalAmount, realAmount and preferentialAmount are text, while totalDiscountAmount and
 * otherFee are doubles. Callers must parse the text amounts before doing sums. preferentialWays
 * lists each applied discount by its type, id and text value.
 */
package com.jh.ordermeal.responses;

import java.util.List;

/**
 * Settlement data of one order: amounts, member, and the discounts of a settled order.
 */
public class OrderCloseAccountInfoResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private String orderType;
        /**
         * Text, not a number, like the two fields after it. Parse it before combining it with the
         * double fields below.
         */
        private String totalAmount;
        private String realAmount;
        private String preferentialAmount;
        private double totalDiscountAmount;
        /**
         * Read through isIsSettlement, because the getter name keeps the field's own "is" prefix.
         */
        private boolean isSettlement;
        private String memberMobile;
        private double otherFee;
        /**
         * Returned as the stored list, so it is null if the answer left it out.
         */
        private List<PreferentialWaysBean> preferentialWays;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getRealAmount() {
            return realAmount;
        }

        public String getPreferentialAmount() {
            return preferentialAmount;
        }

        public double getTotalDiscountAmount() {
            return totalDiscountAmount;
        }

        public boolean isIsSettlement() {
            return isSettlement;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        public double getOtherFee() {
            return otherFee;
        }

        public List<PreferentialWaysBean> getPreferentialWays() {
            return preferentialWays;
        }

        public static class PreferentialWaysBean {
            private String preferentialType;
            private String pwId;
            private String denomination;

            public String getPreferentialType() {
                return preferentialType;
            }

            public String getPwId() {
                return pwId;
            }

            public String getDenomination() {
                return denomination;
            }
        }
    }
}
