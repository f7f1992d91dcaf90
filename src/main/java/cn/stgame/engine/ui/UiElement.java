/*
 * Base node of the UI tree: it holds a name, a frame index, a parent link, an optional click
 * target and a box in parent coordinates. update runs the superclass step and then the onUpdate
 * hook that subclasses fill in. onDestroy unlinks the node from its parent.
 */
package cn.stgame.engine.ui;

import android.view.KeyEvent;

import org.andengine.entity.c;
import org.andengine.util.color.a;

/** Position and size are in pixels, relative to the parent. */
public class UiElement extends c {

    public String name;
    public int frame;
    public UiGroup parent;
    /** Whose onClick takes a tap on this element: set for a button. */
    public UiGroup clickListener;
    private float x;
    private float y;
    private float width;
    private float height;
    private boolean visible = true;
    private a color;
    private String texture;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setColor(a color) {
        this.color = color;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void showFrame(int frame) {
        this.frame = frame;
    }

    /**
     * The box is half-open: with x 10 and width 20, px 10 passes and px 30 fails, and a zero size
     * matches nothing.
     */
    public boolean contains(float px, float py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    public void onCreate() {
    }

    public void onDestroy() {
        if (parent != null) {
            // Detach also clears parent, so a second call does nothing.
            parent.detach(this);
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        onUpdate(delta);
    }

    protected void onUpdate(float delta) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
