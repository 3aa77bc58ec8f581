/*
 * Describes one cart line the check rejected. It carries id, skuId and flavor to identify the
 * line, an int status, and the current name, stock, price, minimum quantity and box fee. Unlike
 * the request bean, price and the other amounts come back as strings.
 */
package com.jh.waiterorder.bean.response;

/**
 * 购物车校验未通过的一行及其状态（1删除 2下架 3库存 4价格 5规格 6口味 7失效 8未选规格 9起售数量）
 */
public class CanSureOrderBean {
    /**
     * id alone cannot single out a cart row, because the cart can hold one product under several
     * skuId and flavor values. That is why all three are carried.
     */
    private String id;
    private String skuId;
    private String flavor;
    private String name;
    /**
     * status is the only int field, so it defaults to 0 when absent; every other field defaults to
     * null.
     */
    private int status;
    private String stock;
    private String price;
    private String miniOrderQuantity;
    private String mealBoxFee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMiniOrderQuantity() {
        return miniOrderQuantity;
    }

    public void setMiniOrderQuantity(String miniOrderQuantity) {
        this.miniOrderQuantity = miniOrderQuantity;
    }

    public String getMealBoxFee() {
        return mealBoxFee;
    }

    public void setMealBoxFee(String mealBoxFee) {
        this.mealBoxFee = mealBoxFee;
    }
}
