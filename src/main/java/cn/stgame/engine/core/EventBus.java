package cn.stgame.engine.core;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 事件总线
 * Synchronous: post hands the event to each listener before it returns.
 */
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
        // A copy, so that a listener may unregister during the post; one that has left is skipped.
        for (EventListener listener : new ArrayList<EventListener>(list)) {
            if (list.contains(listener)) {
                listener.onEvent(eventId, data);
            }
        }
    }

    /** Drops every listener; a new engine starts without those of an old one. */
    public static void clear() {
        listeners.clear();
    }

    private static ArrayList<EventListener> listenersOf(int eventId) {
        ArrayList<EventListener> list = listeners.get(eventId);
        if (list == null) {
            list = new ArrayList<EventListener>();
            listeners.put(eventId, list);
        }
        return list;
    }
}
