package org.andengine.input.touch;

/** Stand-in for the renderer's touch event (not rebuilt): where the screen was touched. */
public class a {

    public final float x;
    public final float y;

    public a(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
