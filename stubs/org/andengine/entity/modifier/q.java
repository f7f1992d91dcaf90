package org.andengine.entity.modifier;

import org.andengine.entity.c;
import org.andengine.util.modifier.i;

/** Stand-in for the renderer's modifier listener (not rebuilt): a = started, b = finished. */
public interface q {

    void a(i<c> pModifier, c pItem);

    void b(i<c> pModifier, c pItem);
}
