package org.andengine.entity;

import org.andengine.util.modifier.i;

import java.util.ArrayList;

/** Stand-in for the renderer's entity (not rebuilt): its alpha and the modifiers that move it; nothing is drawn. */
public class c {

    private float alpha = 1;
    private final ArrayList<i<c>> modifiers = new ArrayList<i<c>>();

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void addModifier(i<c> modifier) {
        modifiers.add(modifier);
    }

    public void update(float delta) {
        for (i<c> modifier : new ArrayList<i<c>>(modifiers)) {
            if (modifier.update(delta, this)) {
                modifiers.remove(modifier);
            }
        }
    }
}
