/*
 * Base for screen layers. It binds named buttons so their taps reach this layer's onClick,
 * subscribes to EventBus ids that then arrive in onMessage, and fills UiText labels. On destroy it
 * unregisters every id before leaving its parent; the back key only sets closeRequested and is
 * consumed.
 */
package cn.torlefen.c3.screen.layer;

import android.view.KeyEvent;

import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.core.EventListener;
import cn.stgame.engine.ui.UiElement;
import cn.stgame.engine.ui.UiGroup;
import cn.stgame.engine.ui.UiText;

import java.util.ArrayList;

public class BaseLayer extends UiGroup implements EventListener {

    /** LayerManager attaches and detaches it beside the layer. */
    public final UiElement background = new UiElement();
    protected boolean closeRequested;
    private final ArrayList<Integer> eventIds = new ArrayList<Integer>();

    protected void bind(String name) {
        bind(name, this);
    }

    protected void bind(String name, UiGroup group) {
        // The name must exist under group, or find's null fails here.
        group.find(name).clickListener = this;
    }

    /** onMessage takes the event until the layer is destroyed. */
    protected void listen(int eventId) {
        // Each call is recorded, duplicates included, so onDestroy removes one registration per
        // call.
        eventIds.add(eventId);
        EventBus.register(eventId, this);
    }

    @Override
    public void onEvent(int eventId, Object data) {
        onMessage(eventId, data);
    }

    public void onMessage(int eventId, Object data) {
    }

    protected void setText(String name, String text) {
        setText(name, text, this);
    }

    protected void setText(String name, String text, UiGroup group) {
        ((UiText) group.find(name)).setText(text);
    }

    @Override
    public void onDestroy() {
        for (int eventId : eventIds) {
            EventBus.unregister(eventId, this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeRequested = true;
            // Consuming the key keeps MainActivity from handing it to Activity.onKeyDown.
            return true;
        }
        return false;
    }
}
