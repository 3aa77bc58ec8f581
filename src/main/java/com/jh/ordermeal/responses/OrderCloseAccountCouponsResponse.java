/*
 * Read-only holder of the discount choices for one order: amounts, coupon lists, and the integral
 * and wallet options, all inside a nested DataBean. Usable and unusable coupons share the
 * CouponsBean type, so the same code can read both lists. defaultSelected is the only field with a
 * setter, which lets the client move the selection between coupons without rebuilding the answer.
 * Lists and nested beans are returned as stored, so a list that was left out is null.
 */
package com.jh.ordermeal.responses;

import java.util.List;

/**
 * A member's discounts for one order: usable and unusable coupons, integral and wallet.
 */
public class OrderCloseAccountCouponsResponse {
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Money here is kept as doubles, while OrderCloseAccountInfoResponse keeps most of its
         * amounts as text.
         */
        private double totalAmount;
        private double totalDiscountAmount;
        private double realAmount;
        private double couponDiscountAmount;
        /**
         * getCoupons hands out this same list object, so calling setDefaultSelected on its items
         * changes this response in place.
         */
        private List<CouponsBean> coupons;
        /**
         * Uses the same CouponsBean type as the usable list, so the shape of a coupon doesn't tell
         * which list it came from.
         */
        private List<CouponsBean> invalidCoupons;
        private IntegralBean integral;
        private WalletBean wallet;

        public double getTotalAmount() {
            return totalAmount;
        }

        public double getTotalDiscountAmount() {
            return totalDiscountAmount;
        }

        public double getRealAmount() {
            return realAmount;
        }

        public double getCouponDiscountAmount() {
            return couponDiscountAmount;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public List<CouponsBean> getInvalidCoupons() {
            return invalidCoupons;
        }

        public IntegralBean getIntegral() {
            return integral;
        }

        public WalletBean getWallet() {
            return wallet;
        }

        public static class CouponsBean {
            private String pwId;
            /**
             * The face value is text, so a caller must parse it before doing any arithmetic.
             */
            private String denomination;
            /**
             * The only mutable field of a coupon. Several coupons can be true at once unless the
             * caller clears the others.
             */
            private boolean defaultSelected;
            private String name;
            private String beginTime;
            private String endTime;
            private String direction;
            private String preferentialType;
            /**
             * A whole count, kept apart from the text denomination.
             */
            private int usedIntegral;

            public String getPwId() {
                return pwId;
            }

            public String getDenomination() {
                return denomination;
            }

            public boolean isDefaultSelected() {
                return defaultSelected;
            }

            public void setDefaultSelected(boolean defaultSelected) {
                this.defaultSelected = defaultSelected;
            }

            public String getName() {
                return name;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getDirection() {
                return direction;
            }

            public String getPreferentialType() {
                return preferentialType;
            }

            public int getUsedIntegral() {
                return usedIntegral;
            }
        }

        /**
         * The integral option. display says whether to offer it, and usedIntegral and denomination
         * give its count and its text value.
         */
        public static class IntegralBean {
            private boolean display;
            private int usedIntegral;
            private String denomination;

            public boolean isDisplay() {
                return display;
            }

            public int getUsedIntegral() {
                return usedIntegral;
            }

            public String getDenomination() {
                return denomination;
            }
        }

        /**
         * The wallet option. It has a display flag and a text denomination, but no count.
         */
        public static class WalletBean {
            private boolean display;
            private String denomination;

            public boolean isDisplay() {
                return display;
            }

            public String getDenomination() {
                return denomination;
            }
        }
    }
}
