/*
 * Read-only answer with no setters; an unset code stays 0, which is not success.
 */
package com.jh.ordermeal.responses;

/** Answer of confirming or refusing added dishes: numeric code 200 is success. */
public class AllHandleAddFoodResponseBean {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
