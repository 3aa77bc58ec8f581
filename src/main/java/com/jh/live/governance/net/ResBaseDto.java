/*
 * Getters only, so a missing IsSuccess reads as false and a missing Message as null.
 */
package com.jh.live.governance.net;

/** Plain answer of the find-the-fault calls: success flag and message. */
public class ResBaseDto {
    private boolean IsSuccess;
    private String Message;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }
}
