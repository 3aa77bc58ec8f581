package com.jh.messagecentercomponentinterface.event;

/** Stand-in for the message centre component's CommunicateEvent (outside this project): the unread count changed. */
public class CommunicateEvent {
    public int mum;

    public CommunicateEvent(int mum) {
        this.mum = mum;
    }
}
