package com.jh.ordermealinterface.interfaces;

/** Stand-in for the order-meal component interface's callback (other component's interface). */
public interface ICallBack {
    void success(Object result);

    void fail(String errorMsg, boolean isNoNetwork);
}
