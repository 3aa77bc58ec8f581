package com.jh.eventControler;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the event bus library (outside library, not part of this project). post() delivers an event to
 * every registered subscriber's onEvent(T) (at once) and onEventMainThread(T) (on the main thread) whose
 * parameter type accepts it. The message centre's forms are posted with postPro (onEventPostPro(T) returning
 * boolean: the first true ends it) and postSync (onEventSync(T): the values returned, in order).
 */
public class EventControler {
    private static final EventControler DEFAULT = new EventControler();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventControler getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        for (final Object s : subscribers) {
            for (final Method m : handlers(s, "onEvent", event)) invoke(m, s, event);
            for (final Method m : handlers(s, "onEventMainThread", event)) {
                if (Looper.myLooper() == Looper.getMainLooper()) invoke(m, s, event);
                else main.post(() -> invoke(m, s, event));
            }
        }
    }

    public boolean postPro(Object event) {
        for (Object s : subscribers) {
            for (Method m : handlers(s, "onEventPostPro", event)) {
                if (Boolean.TRUE.equals(invoke(m, s, event))) return true;
            }
        }
        return false;
    }

    public List<Object> postSync(Object event) {
        List<Object> results = new ArrayList<>();
        for (Object s : subscribers) {
            for (Method m : handlers(s, "onEventSync", event)) results.add(invoke(m, s, event));
        }
        return results;
    }

    private static List<Method> handlers(Object subscriber, String name, Object event) {
        List<Method> found = new ArrayList<>();
        for (Method m : subscriber.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 1
                    && m.getParameterTypes()[0].isInstance(event)) {
                found.add(m);
            }
        }
        return found;
    }

    private static Object invoke(Method m, Object subscriber, Object event) {
        try {
            return m.invoke(subscriber, event);
        } catch (Exception e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }
}
