package org.andengine.util.color;

/** Stand-in for the renderer's colour (not rebuilt); q is black. */
public class a {

    public static final a q = new a(0, 0, 0);

    public final float red;
    public final float green;
    public final float blue;

    public a(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
