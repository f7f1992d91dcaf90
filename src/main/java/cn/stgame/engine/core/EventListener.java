/*
 * Callback that EventBus.post invokes with the event id and its optional data.
 */
package cn.stgame.engine.core;

public interface EventListener {

    void onEvent(int eventId, Object data);
}
