/*
 * Eagerly created singleton that keeps each listener once and calls them all in order on
 * notifyPress.
 */
package com.jh.menu.view.linear;

import java.util.ArrayList;
import java.util.List;

/** Hands a menu press on to every menu view that listens. */
public class RedPointNotifier {
    private static final RedPointNotifier instance = new RedPointNotifier();
    private final List<INotifyRedPoint> listeners = new ArrayList<INotifyRedPoint>();

    public static RedPointNotifier getInstance() {
        return instance;
    }

    public void addListener(INotifyRedPoint listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(INotifyRedPoint listener) {
        listeners.remove(listener);
    }

    public void notifyPress(String clickId) {
        // The loop runs over a copy, so a listener that adds or removes listeners during the call
        // does not break it.
        for (INotifyRedPoint listener : new ArrayList<INotifyRedPoint>(listeners)) {
            listener.notifyPress(clickId);
        }
    }
}
