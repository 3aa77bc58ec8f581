package com.jh.placertemplateinterface.event;

/** Stand-in for the placer-template component's bus event (com.jh.placertemplateinterface.event.MessageBus). */
public class MessageBus {
    /** Screen recording started. */
    public static final int START = 1;

    private final int type;

    public MessageBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
