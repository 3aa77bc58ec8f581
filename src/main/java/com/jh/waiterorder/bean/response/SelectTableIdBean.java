/*
 * Reply with an int code and a message. Unlike ConfirmOrderResponseBean it carries no data, so
 * success can only be judged from code.
 */
package com.jh.waiterorder.bean.response;

/**
 * 占用桌台（及批量释放）的应答
 */
public class SelectTableIdBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
