/*
 * Minimal action answer with only getters, so its flag and message can only come from the parsed
 * response.
 */
package com.jh.precisecontrolcom.selfexamination.net.dto;

/** Plain answer of an action call: success flag and message. */
public class ArrangmentPatrolDto {
    private boolean IsSuccess;
    private String Message;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }
}
