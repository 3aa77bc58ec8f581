/*
 * Carries the print details of one add-dish sub-order: its id, a class name and the text belonging
 * to that class, all as strings set through setters.
 */
package com.jh.ordermeal.responses;

public class AddFoodPrintInfoBean {
    private String subOrderId;
    private String addFoodClassName;
    private String addFoodClassNameInfo;

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getAddFoodClassName() {
        return addFoodClassName;
    }

    public void setAddFoodClassName(String addFoodClassName) {
        this.addFoodClassName = addFoodClassName;
    }

    public String getAddFoodClassNameInfo() {
        return addFoodClassNameInfo;
    }

    public void setAddFoodClassNameInfo(String addFoodClassNameInfo) {
        this.addFoodClassNameInfo = addFoodClassNameInfo;
    }
}
