package org.andengine.entity.modifier;

import org.andengine.entity.c;
import org.andengine.util.modifier.i;

/** Stand-in for the renderer's alpha modifier (not rebuilt): alpha goes from one value to another over the duration. */
public class a implements i<c> {

    private final float duration;
    private final float from;
    private final float to;
    private final q listener;
    private float elapsed = -1;

    public a(float duration, float from, float to) {
        this(duration, from, to, null);
    }

    public a(float duration, float from, float to, q listener) {
        this.duration = duration;
        this.from = from;
        this.to = to;
        this.listener = listener;
    }

    @Override
    public boolean update(float delta, c item) {
        if (elapsed < 0 && listener != null) {
            listener.a(this, item);
        }
        // The first update only starts the fade and ignores its delta, unlike AndEngine, whose
        // first update already advances by it.
        elapsed = elapsed < 0 ? 0 : Math.min(duration, elapsed + delta);
        item.setAlpha(from + (to - from) * elapsed / duration);
        if (elapsed == duration && listener != null) {
            listener.b(this, item);
        }
        return elapsed == duration;
    }
}
