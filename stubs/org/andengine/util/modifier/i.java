package org.andengine.util.modifier;

/** Stand-in for the renderer's modifier type (not rebuilt). */
public interface i<T> {

    /** Moves the item on by delta seconds; true once the modifier has finished. */
    boolean update(float delta, T item);
}
