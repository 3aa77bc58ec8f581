package com.jh.messagecentercomponentinterface.model;

/** Stand-in for the message centre component's BusinessGroupDTO (outside this project): one business group and its session. */
public class BusinessGroupDTO {
    private String sessionId;

    public BusinessGroupDTO(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
