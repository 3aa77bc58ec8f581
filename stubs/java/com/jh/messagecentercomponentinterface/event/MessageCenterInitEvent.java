package com.jh.messagecentercomponentinterface.event;

/** Stand-in for the message centre component's MessageCenterInitEvent (outside this project): posted when the message centre starts. */
public class MessageCenterInitEvent {
}
