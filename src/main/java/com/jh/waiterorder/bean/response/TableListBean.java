/*
 * Describes one dining table: its id, the tableLogo label, capacity, an int status, an int auth
 * and the orderId of any order on it, plus a selected flag set only locally. Each freshly built
 * object starts with selected false, so rebuilding the list loses earlier selections.
 */
package com.jh.waiterorder.bean.response;

/**
 * 桌台：id、桌号、可坐人数、状态（0空闲 1点餐中 2用餐中 3预定）、权限、订单id；selected只在本地使用
 */
public class TableListBean {
    private String id;
    private String tableLogo;
    private int capacity;
    /**
     * Defaults to 0 when never set, so a missing status cannot be told apart from a real status 0.
     */
    private int status;
    private int auth;
    private String orderId;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTableLogo() {
        return tableLogo;
    }

    public void setTableLogo(String tableLogo) {
        this.tableLogo = tableLogo;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
