/*
 * Layer that fades texts in; each shown text is updated every frame after the children.
 */
package cn.torlefen.c3.screen.layer;

import org.andengine.entity.modifier.a;
import org.andengine.entity.text.b;

import java.util.ArrayList;

/** A shown text joins texts when its fade-in starts. */
public class TextLayer extends BaseLayer {

    final ArrayList<b> texts = new ArrayList<b>();
    private final ArrayList<b> shown = new ArrayList<b>();

    public void showText(b text) {
        // The listener gets this layer and the text; showText does not touch texts itself.
        text.addModifier(new a(0.5f, 0, 1, new TextAttachListener(this, text)));
        shown.add(text);
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
        for (b text : shown) {
            text.update(delta);
        }
    }
}
