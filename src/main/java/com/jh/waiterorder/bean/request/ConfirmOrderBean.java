/*
 * Request body for placing an order. The header fields name the store, the dine way, the table,
 * the diner count and the sub-account and app that place it. Two lists carry the ordered lines
 * (OrderItemsBean) and the remarks (OrderRemarksBean). Amounts here are doubles, while the menu
 * and cart beans hold prices as strings, so filling this object means parsing those strings.
 * Nothing here computes totalAmount or checks it against the items; whoever fills the object keeps
 * them consistent.
 */
package com.jh.waiterorder.bean.request;

import java.util.List;

/**
 * 服务员下单的请求体
 */
public class ConfirmOrderBean {
    private int dineWay;
    /**
     * hasSurcharge, additionalFeeTitle and additionalFee are independent fields. This class does
     * not clear the fee when hasSurcharge is false, so a sender should set all three together.
     */
    private boolean hasSurcharge;
    private String additionalFeeTitle;
    /**
     * Amounts are doubles, so 3 × 2.0 gives exactly 6.0, but 0.1 + 0.2 gives 0.30000000000000004.
     * Round before comparing sums such as totalAmount.
     */
    private double additionalFee;
    private String storeId;
    /**
     * Defaults to 0 if never set; nothing here keeps it above zero.
     */
    private int dinerCount;
    /**
     * The table id and the table number are set separately and are never checked against each
     * other.
     */
    private String diningTableId;
    private String diningTableNo;
    private String subAccount;
    private String subName;
    private String appName;
    private double totalAmount;
    /**
     * Both lists are stored by reference. A list that is never set stays null rather than becoming
     * empty.
     */
    private List<OrderItemsBean> orderItems;
    private List<OrderRemarksBean> orderRemarks;

    public int getDineWay() {
        return dineWay;
    }

    public void setDineWay(int dineWay) {
        this.dineWay = dineWay;
    }

    public boolean isHasSurcharge() {
        return hasSurcharge;
    }

    public void setHasSurcharge(boolean hasSurcharge) {
        this.hasSurcharge = hasSurcharge;
    }

    public String getAdditionalFeeTitle() {
        return additionalFeeTitle;
    }

    public void setAdditionalFeeTitle(String additionalFeeTitle) {
        this.additionalFeeTitle = additionalFeeTitle;
    }

    public double getAdditionalFee() {
        return additionalFee;
    }

    public void setAdditionalFee(double additionalFee) {
        this.additionalFee = additionalFee;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getDinerCount() {
        return dinerCount;
    }

    public void setDinerCount(int dinerCount) {
        this.dinerCount = dinerCount;
    }

    public String getDiningTableId() {
        return diningTableId;
    }

    public void setDiningTableId(String diningTableId) {
        this.diningTableId = diningTableId;
    }

    public String getDiningTableNo() {
        return diningTableNo;
    }

    public void setDiningTableNo(String diningTableNo) {
        this.diningTableNo = diningTableNo;
    }

    public String getSubAccount() {
        return subAccount;
    }

    public void setSubAccount(String subAccount) {
        this.subAccount = subAccount;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemsBean> orderItems) {
        this.orderItems = orderItems;
    }

    public List<OrderRemarksBean> getOrderRemarks() {
        return orderRemarks;
    }

    public void setOrderRemarks(List<OrderRemarksBean> orderRemarks) {
        this.orderRemarks = orderRemarks;
    }

    /**
     * Describes one ordered line: count of a product and sku pair at a double unit price, with a
     * double box fee. flavors is a single string here, unlike the list-of-values form in the menu
     * beans, so chosen flavor values have to be joined into one text before sending.
     */
    public static class OrderItemsBean {
        private int count;
        private String productId;
        private String productName;
        private String skuId;
        private String skuName;
        private double price;
        private String flavors;
        private double mealBoxFee;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getFlavors() {
            return flavors;
        }

        public void setFlavors(String flavors) {
            this.flavors = flavors;
        }

        public double getMealBoxFee() {
            return mealBoxFee;
        }

        public void setMealBoxFee(double mealBoxFee) {
            this.mealBoxFee = mealBoxFee;
        }

    }

    /**
     * Pairs a remark text with an int source tag that defaults to 0.
     */
    public static class OrderRemarksBean {
        private String remark;
        private int source;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

    }
}
