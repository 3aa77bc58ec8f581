package com.jh.ordermeal.responses;
/** Interim stand-in (checkout branch p6) for the class another issue owns (order management / waiter ordering): just what checkout calls. Delete it when that issue is merged. */
public class OrderOperationResponse {
    private String code;
    private String message;
    private String data;
    public String getCode() { return code; }
    public String getMessage() { return message; }
    public String getData() { return data; }
}
