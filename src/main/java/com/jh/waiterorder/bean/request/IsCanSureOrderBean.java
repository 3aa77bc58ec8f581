/*
 * Describes one cart line sent for checking: product id, sku id, flavor, unit price and quantity.
 * price is a double here while the cart keeps it as a string, so the cart value has to be parsed
 * when filling this object. number defaults to 0 if unset.
 */
package com.jh.waiterorder.bean.request;

/**
 * 校验购物车的一行：商品id、规格id、口味、单价、数量
 */
public class IsCanSureOrderBean {
    private String id;
    private String skuId;
    private String flavor;
    private double price;
    private int number;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
