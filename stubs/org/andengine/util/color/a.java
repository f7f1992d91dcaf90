package org.andengine.util.color;

/** Stand-in for the renderer's colour (not rebuilt); q is black. */
public class a {

    public static final a q = new a();
}
