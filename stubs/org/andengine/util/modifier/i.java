package org.andengine.util.modifier;

/** Stand-in for the renderer's modifier type (not rebuilt). */
public interface i<T> {

    boolean update(float delta, T item);
}
