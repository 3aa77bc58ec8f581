package com.jh.common.messagecenter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the message centre library's DefaultMessageHandler (outside this project). The host registers
 * handlers with {@link #register}; the push connection (not here; tests stand in for it) hands each received
 * packet to {@link #dispatch}. The default handling of a packet that no component claims is the message
 * centre's own and is not rebuilt: it does nothing here.
 */
public class DefaultMessageHandler {
    private static final Map<Class<?>, DefaultMessageHandler> handlers = new LinkedHashMap<>();

    /** One handler per class: a second registration of the same class replaces the first. */
    public static synchronized void register(DefaultMessageHandler handler) {
        handlers.put(handler.getClass(), handler);
    }

    public static synchronized void dispatch(MessagePacket packet) {
        for (DefaultMessageHandler h : handlers.values()) {
            h.handleMessage(packet);
        }
    }

    public void handleMessage(MessagePacket msgPacket) {
    }
}
