/*
 * Describes one row in a food list: product name, count and total as strings, a SKU name, flavour
 * notes, cook name, a numeric tag and a state string, plus a linked order id. Two flags,
 * isClassNameBool and isLastIndex, mark the row's place in the list together with className. Every
 * field is set by its own setter with no checks.
 */
package com.jh.ordermeal.responses;

public class FoodInfoItemBean {
    private String productName;
    /**
     * Count and total are strings, so any maths on them needs parsing first, and they may be null.
     */
    private String count;


    private String totalAmount;
    /**
     * The accessors are isClassNameBool and setClassNameBool, so property tools that drop the "is"
     * prefix see the name classNameBool.
     */
    private boolean isClassNameBool;
    private String className;
    /**
     * Its setter is setLastIndex and its getter is isLastIndex, so the property name is lastIndex.
     */
    private boolean isLastIndex;

    private String skuName;
    private String flavors;//描述：备注, 1 不加辣
    private String cookName;//描述：厨师长, 2 叫花鸡
    /**
     * An int tag, 0 until set; the constants that mark each state are not defined in this class.
     */
    private int foodTag;//描述：标记退菜、已上菜、已催菜等
    private String orderState;//描述：单品状态（1：未确认（报序中-显示耗时），2：已下厨（报序中-显示耗时） ，3：已出品，4：已退菜，5：已取消，-1：询问状态中，-2：询问状态失败），可选值: <WaitPlaceMaking, WaitConfirm, Making, Finished, Exit, Cancel>
    /**
     * A plain string id; nothing in this class links it to any other field.
     */
    private String withOrderId;


    public String getProductName() {
        return productName;
    }

    public void setProductName(String name) {
        this.productName = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isClassNameBool() {
        return isClassNameBool;
    }

    public void setClassNameBool(boolean classNameBool) {
        isClassNameBool = classNameBool;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isLastIndex() {
        return isLastIndex;
    }

    public void setLastIndex(boolean lastIndex) {
        isLastIndex = lastIndex;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getFlavors() {
        return flavors;
    }

    public void setFlavors(String flavors) {
        this.flavors = flavors;
    }

    public String getCookName() {
        return cookName;
    }

    public void setCookName(String cookName) {
        this.cookName = cookName;
    }

    public int getFoodTag() {
        return foodTag;
    }

    public void setFoodTag(int foodTag) {
        this.foodTag = foodTag;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getWithOrderId() {
        return withOrderId;
    }

    public void setWithOrderId(String withOrderId) {
        this.withOrderId = withOrderId;
    }
}
