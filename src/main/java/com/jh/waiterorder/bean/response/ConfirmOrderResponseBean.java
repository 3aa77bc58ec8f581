/*
 * Reply to the place-order request: a string code, a message and a DataBean. DataBean has room for
 * a new orderId and for the details of one product line (product, sku, flavors, stock, minimum
 * quantity, price, box fee), so which parts are filled depends on the code.
 */
package com.jh.waiterorder.bean.response;

/**
 * 下单应答：code 200 成功，101-108 为需要同步购物车的错误，data 为出错的商品或新订单id
 */
public class ConfirmOrderResponseBean {
    /**
     * code is a String, so compare it with equals rather than ==. SelectTableIdBean holds its code
     * as an int instead, so the two reply types are not interchangeable.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Amounts here are typed (int stock, double productPrice). Copying them into MealShopCartBean
     * therefore needs conversion: stock goes straight into setStock, while productPrice must
     * become a string for setPrice.
     */
    public static class DataBean {
        private String orderId;
        private String productId;
        private String productSkuId;
        private String flavors;
        /**
         * Missing numeric fields read as 0 or 0.0, which cannot be told apart from a real zero
         * stock or price.
         */
        private int stock;
        private int miniOrderQuantity;
        private double productPrice;
        private double mealBoxFee;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductSkuId() {
            return productSkuId;
        }

        public void setProductSkuId(String productSkuId) {
            this.productSkuId = productSkuId;
        }

        public String getFlavors() {
            return flavors;
        }

        public void setFlavors(String flavors) {
            this.flavors = flavors;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getMiniOrderQuantity() {
            return miniOrderQuantity;
        }

        public void setMiniOrderQuantity(int miniOrderQuantity) {
            this.miniOrderQuantity = miniOrderQuantity;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public double getMealBoxFee() {
            return mealBoxFee;
        }

        public void setMealBoxFee(double mealBoxFee) {
            this.mealBoxFee = mealBoxFee;
        }

    }
}
