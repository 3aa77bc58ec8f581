/*
 * Holds one line of the shopping cart: the product (shopInfo, shopInfoId), the chosen sku and
 * flavor, the quantity num and the unit price. It also carries status, stock, failure_reason,
 * dataType, primaryGroupId, a per-line minimum quantity and a box fee. It has no logic. Every
 * field keeps its Java default (null, 0 or 0.0) until a setter runs, so readers must handle a null
 * price or flavor.
 */
package com.jh.waiterorder.bean;

/**
 * 购物车中的一行（本地数据库 shop_cart 的一条记录）
 */
public class MealShopCartBean {
    private String shopInfo;
    private String shopInfoId;
    private String sku;
    private String skuId;
    private String flavor;
    /**
     * Underscore names such as failure_reason, min_shop_num and meal_box_fee carry into the
     * accessor names (getFailure_reason). Renaming one of these fields therefore also means
     * renaming the accessors that every caller uses.
     */
    private String failure_reason;
    /**
     * No setter here checks num against stock or min_shop_num, so any such limit is up to the code
     * that calls setNum.
     */
    private int num;
    /**
     * The unit price is kept as text, unlike the double meal_box_fee, so it must be parsed before
     * any arithmetic. A null or non-numeric value has to be handled by the caller.
     */
    private String price;
    private int status;
    private int stock;
    private int dataType;
    private String primaryGroupId;
    private int min_shop_num;
    private double meal_box_fee;

    public String getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(String shopInfo) {
        this.shopInfo = shopInfo;
    }

    public String getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(String shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getFlavor() {
        return flavor;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public String getFailure_reason() {
        return failure_reason;
    }

    public void setFailure_reason(String failure_reason) {
        this.failure_reason = failure_reason;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getPrimaryGroupId() {
        return primaryGroupId;
    }

    public void setPrimaryGroupId(String primaryGroupId) {
        this.primaryGroupId = primaryGroupId;
    }

    public int getMin_shop_num() {
        return min_shop_num;
    }

    public void setMin_shop_num(int min_shop_num) {
        this.min_shop_num = min_shop_num;
    }

    public double getMeal_box_fee() {
        return meal_box_fee;
    }

    public void setMeal_box_fee(double meal_box_fee) {
        this.meal_box_fee = meal_box_fee;
    }
}
