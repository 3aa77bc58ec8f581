package com.jh.ordermealinterface.bean;

/** Stand-in for the order-meal component interface's "counts changed" bus event (other component's interface). */
public class EventBusRefreshCountBean {
    private final boolean refresh;

    public EventBusRefreshCountBean(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
