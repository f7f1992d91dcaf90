package cn.stgame.engine.core;

import java.util.ArrayList;
import java.util.HashMap;

/** Synchronous: post hands the event on to each listener before it returns. */
public class EventBus {

    private static final HashMap<Integer, ArrayList<EventListener>> listeners = new HashMap<Integer, ArrayList<EventListener>>();

    public static void register(int eventId, EventListener listener) {
        listenersOf(eventId).add(listener);
    }

    public static void unregister(int eventId, EventListener listener) {
        listenersOf(eventId).remove(listener);
    }

    public static void post(int eventId) {
        post(eventId, null);
    }

    public static void post(int eventId, Object data) {
        ArrayList<EventListener> list = listenersOf(eventId);
        // A listener may unregister during the post; one that has left is skipped.
        for (EventListener listener : new ArrayList<EventListener>(list)) {
            if (list.contains(listener)) {
                listener.onEvent(eventId, data);
            }
        }
    }

    /** A new engine starts without the listeners of an old one. */
    public static void clear() {
        listeners.clear();
    }

    private static ArrayList<EventListener> listenersOf(int eventId) {
        if (!listeners.containsKey(eventId)) {
            listeners.put(eventId, new ArrayList<EventListener>());
        }
        return listeners.get(eventId);
    }
}
