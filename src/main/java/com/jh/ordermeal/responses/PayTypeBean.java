/*
 * Holds the store's pay type names as one list of strings. getData returns that list as stored, or
 * null if it was never filled.
 */
package com.jh.ordermeal.responses;

import java.util.List;

/**
 * Pay types the store has configured, e.g. ["Alipay","WeChatpay","Cashpay"].
 */
public class PayTypeBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
