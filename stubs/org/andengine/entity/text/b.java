package org.andengine.entity.text;

import org.andengine.entity.c;

/** Stand-in for the renderer's text entity (not rebuilt): the text it would draw. */
public class b extends c {

    public final String text;

    public b(String text) {
        this.text = text;
    }
}
