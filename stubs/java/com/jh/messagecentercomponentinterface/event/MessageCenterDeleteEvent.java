package com.jh.messagecentercomponentinterface.event;

/** Stand-in for the message centre component's MessageCenterDeleteEvent (outside this project): the user deleted a business entry. */
public class MessageCenterDeleteEvent {
    private String json;

    public MessageCenterDeleteEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
