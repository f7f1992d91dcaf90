package cn.torlefen.c3.screen.layer;

import android.util.DisplayMetrics;
import android.view.KeyEvent;

import cn.stgame.engine.Engine;
import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.core.EventListener;
import cn.stgame.engine.ui.UiElement;
import cn.stgame.engine.ui.UiGroup;
import cn.stgame.engine.ui.UiText;

import java.util.ArrayList;

/**
 * 视图基类
 * Buttons, events and texts of a layer.
 */
public class BaseLayer extends UiGroup implements EventListener {

    /** Full screen; LayerManager attaches and detaches it beside the layer. */
    public final UiElement background = new UiElement();
    /** Set by the back key. */
    protected boolean closeRequested;
    private final ArrayList<Integer> eventIds = new ArrayList<Integer>();

    public BaseLayer() {
        DisplayMetrics screen = Engine.get().context.getResources().getDisplayMetrics();
        background.setSize(screen.widthPixels, screen.heightPixels);
    }

    /** Makes an element a button for onClick. */
    protected void bind(String name) {
        bind(name, this);
    }

    protected void bind(String name, UiGroup group) {
        group.find(name).clickListener = this;
    }

    /** Hands the event to onMessage until the layer is destroyed. */
    protected void listen(int eventId) {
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
            return true;
        }
        return false;
    }
}
