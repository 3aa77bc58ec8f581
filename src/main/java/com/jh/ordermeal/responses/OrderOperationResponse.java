/*
 * Holder of an order action's result: a text code, a message, and one text data value whose
 * meaning depends on which action ran.
 */
package com.jh.ordermeal.responses;

/** Answer of the order actions (remark, print, state changes, settlement): code "200" is success. */
public class OrderOperationResponse {
    private String code;
    private String message;
    /** The new print count after a print; the QR picture (base64) after an online settlement. */
    private String data;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public String getData() { return data; }
}
