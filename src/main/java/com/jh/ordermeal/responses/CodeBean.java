/*
 * Read-only holder of an answer's code and message text. The class has no setters, so both fields
 * stay null until they are filled from outside.
 */
package com.jh.ordermeal.responses;

/**
 * Answer of the wallet SMS-code request; only its arrival is used.
 */
public class CodeBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
