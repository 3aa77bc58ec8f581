/*
 * Read-only holders for the order list and the order details. A page is a list of ItemsBean. Each
 * order carries its money, times and states as text, along with its items, its remarks, and
 * SubOrderAddDishsBean batches that each have their own items, remarks, state and print data. A
 * few setters let callers change a shown order in place. The one client-side field holds display
 * rows built by the caller and is stored as a copy.
 */
package com.jh.ordermeal.responses;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the order list (GET /oms/api/OrderManage/GetList). ItemsBean is also the whole answer of the
 * order details call (GetDetail).
 */
public class OrderListResponse {
    /**
     * getItems returns this list itself, so edits through it change the page. It is null if it was
     * never filled.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One order. Every scalar field is text, so counts and amounts must be parsed by callers
     * before any arithmetic.
     */
    public static class ItemsBean {
        private String id;
        private String appName;
        private String orderState;
        private String payState;
        private String orderType;
        private String dineWay;
        private String estimatedArrivalTime;
        private String diningTableNo;
        private String dinerCount;
        private String totalCount;
        private String totalCommoidtyAmount;
        private String memberMobile;
        private String subName;
        private String subAccount;
        private String billNo;
        private String subTime;
        private String printTime;
        /**
         * Text count with a setter, so a print action can store the count it gets back without a
         * reload.
         */
        private String printCount;
        private String payType;
        private String payTime;
        private String mealBoxFee;
        private String additionalFee;
        private String additionalFeeTitle;
        private String otherFee;
        private String shippingFee;
        private String couponAmount;
        private String integralAmount;
        private String walletAmount;
        private String realAmount;
        /**
         * Remarks, items and added-dish batches are each returned as stored, and any of them is
         * null if the answer left it out.
         */
        private List<OrderRemarksBean> orderRemarks;
        private List<OrderItemsBean> orderItems;
        private List<SubOrderAddDishsBean> subOrderAddDishs;
        /** The list's display rows of this order (client side, not sent by the server). */
        private transient List<FoodInfoItemBean> mFoodInfoItemBeanList;

        public String getId() { return id; }
        public String getAppName() { return appName; }
        public String getOrderState() { return orderState; }
        /**
         * These are the only setters on an order: state, pay state, total count, print count and
         * real amount can change in place. Every other field stays as filled.
         */
        public void setOrderState(String orderState) { this.orderState = orderState; }
        public String getPayState() { return payState; }
        public void setPayState(String payState) { this.payState = payState; }
        public String getOrderType() { return orderType; }
        public String getDineWay() { return dineWay; }
        public String getEstimatedArrivalTime() { return estimatedArrivalTime; }
        public String getDiningTableNo() { return diningTableNo; }
        public String getDinerCount() { return dinerCount; }
        public String getTotalCount() { return totalCount; }
        public void setTotalCount(String totalCount) { this.totalCount = totalCount; }
        public String getTotalCommoidtyAmount() { return totalCommoidtyAmount; }
        public String getMemberMobile() { return memberMobile; }
        public String getSubName() { return subName; }
        public String getSubAccount() { return subAccount; }
        public String getBillNo() { return billNo; }
        public String getSubTime() { return subTime; }
        public String getPrintTime() { return printTime; }
        public String getPrintCount() { return printCount; }
        public void setPrintCount(String printCount) { this.printCount = printCount; }
        public String getPayType() { return payType; }
        public String getPayTime() { return payTime; }
        public String getMealBoxFee() { return mealBoxFee; }
        public String getAdditionalFee() { return additionalFee; }
        public String getAdditionalFeeTitle() { return additionalFeeTitle; }
        public String getOtherFee() { return otherFee; }
        public String getShippingFee() { return shippingFee; }
        public String getCouponAmount() { return couponAmount; }
        public String getIntegralAmount() { return integralAmount; }
        public String getWalletAmount() { return walletAmount; }
        public String getRealAmount() { return realAmount; }
        public void setRealAmount(String realAmount) { this.realAmount = realAmount; }
        public List<OrderRemarksBean> getOrderRemarks() { return orderRemarks; }
        public List<OrderItemsBean> getOrderItems() { return orderItems; }
        public List<SubOrderAddDishsBean> getSubOrderAddDishs() { return subOrderAddDishs; }

        /**
         * Returns the stored copy, so it is null until setmFoodInfoItemBeanList runs. Edits made
         * through the returned list change this order's rows.
         */
        public List<FoodInfoItemBean> getmFoodInfoItemBeanList() {
            return mFoodInfoItemBeanList;
        }

        /** Keeps a copy: the list fragment fills one list for every order and clears it after each. */
        public void setmFoodInfoItemBeanList(List<FoodInfoItemBean> list) {
            // The copy is shallow, so the FoodInfoItemBean objects are still shared with the
            // caller. A null list throws NullPointerException here.
            this.mFoodInfoItemBeanList = new ArrayList<>(list);
        }

        /**
         * An item of the main order. Count, price and totalAmount are text as sent, e.g. a count
         * of "2" must be parsed before multiplying.
         */
        public static class OrderItemsBean {
            private String productName;
            private String skuName;
            private String flavors;
            private String cookName;
            private String count;
            private String price;
            private String totalAmount;

            public String getProductName() { return productName; }
            public String getSkuName() { return skuName; }
            public String getFlavors() { return flavors; }
            public String getCookName() { return cookName; }
            public String getCount() { return count; }
            public String getPrice() { return price; }
            public String getTotalAmount() { return totalAmount; }
        }

        /**
         * A remark with its source and submit time, all kept as text.
         */
        public static class OrderRemarksBean {
            private String remark;
            private String source;
            private String subTime;

            public String getRemark() { return remark; }
            public String getSource() { return source; }
            public String getSubTime() { return subTime; }
        }

        /**
         * A later batch of dishes added to the order, with its own id, sort number, state, print
         * data, items and remarks. orderState, printCount and printTime have setters, so one batch
         * can be updated without touching the main order.
         */
        public static class SubOrderAddDishsBean {
            private String id;
            private String orderState;
            private String sortNo;
            private String printCount;
            private String printTime;
            private String subTime;
            private List<OrderItemsBeanX> orderItems;
            private List<OrderRemarksBeanX> orderRemarks;

            public String getId() { return id; }
            public String getOrderState() { return orderState; }
            public void setOrderState(String orderState) { this.orderState = orderState; }
            public String getSortNo() { return sortNo; }
            public String getPrintCount() { return printCount; }
            public void setPrintCount(String printCount) { this.printCount = printCount; }
            public String getPrintTime() { return printTime; }
            public void setPrintTime(String printTime) { this.printTime = printTime; }
            public String getSubTime() { return subTime; }
            public List<OrderItemsBeanX> getOrderItems() { return orderItems; }
            public List<OrderRemarksBeanX> getOrderRemarks() { return orderRemarks; }

            /**
             * Same fields as OrderItemsBean but a separate type, so code that reads main-order
             * items can't take these without changes.
             */
            public static class OrderItemsBeanX {
                private String productName;
                private String skuName;
                private String flavors;
                private String cookName;
                private String count;
                private String price;
                private String totalAmount;

                public String getProductName() { return productName; }
                public String getSkuName() { return skuName; }
                public String getFlavors() { return flavors; }
                public String getCookName() { return cookName; }
                public String getCount() { return count; }
                public String getPrice() { return price; }
                public String getTotalAmount() { return totalAmount; }
            }

            /**
             * Same fields as OrderRemarksBean, again as a separate type.
             */
            public static class OrderRemarksBeanX {
                private String remark;
                private String source;
                private String subTime;

                public String getRemark() { return remark; }
                public String getSource() { return source; }
                public String getSubTime() { return subTime; }
            }
        }
    }
}
