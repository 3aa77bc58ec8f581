/*
 * Read-only holder of a price answer: an int status code, a message, and a DataBean with the
 * amounts. The DataBean splits the discount into coupon, integral and wallet parts beside the
 * total. It also reports how much integral and wallet money is still available. Nothing here
 * checks that the parts add up to totalDiscountAmount. Every getter returns the stored value, so
 * getData is null if the data was never filled.
 */
package com.jh.ordermeal.responses;

/**
 * Price of an order for the chosen coupon / integral / wallet and other fee.
 */
public class GetOrderPriceResponseBean {
    /**
     * An int here, while CodeBean and OrderOperationResponse keep their code as text.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double totalAmount;
        private double totalDiscountAmount;
        private double couponDiscountAmount;
        private double integralDiscountAmount;
        private double walletDiscountAmount;
        /**
         * A whole-number count, unlike the double money fields around it.
         */
        private int availableIntegral;
        private double availableIntegralMoney;
        private double availableWalletMoney;

        public double getTotalAmount() {
            return totalAmount;
        }

        public double getTotalDiscountAmount() {
            return totalDiscountAmount;
        }

        public double getCouponDiscountAmount() {
            return couponDiscountAmount;
        }

        public double getIntegralDiscountAmount() {
            return integralDiscountAmount;
        }

        public double getWalletDiscountAmount() {
            return walletDiscountAmount;
        }

        public int getAvailableIntegral() {
            return availableIntegral;
        }

        public double getAvailableIntegralMoney() {
            return availableIntegralMoney;
        }

        public double getAvailableWalletMoney() {
            return availableWalletMoney;
        }
    }
}
