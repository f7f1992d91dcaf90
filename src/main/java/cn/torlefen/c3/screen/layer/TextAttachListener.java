/*
 * Holds a TextLayer and a text item. Callback a appends the item to the owner's texts list on each
 * call, and callback b does nothing.
 */
package cn.torlefen.c3.screen.layer;

import org.andengine.entity.c;
import org.andengine.entity.modifier.q;
import org.andengine.entity.text.b;
import org.andengine.util.modifier.i;

class TextAttachListener implements q {

    final TextLayer owner;
    final b text;

    TextAttachListener(TextLayer owner, b text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void a(i<c> pModifier, c pItem) {
        this.owner.texts.add(text);
    }

    @Override
    public void b(i<c> pModifier, c pItem) {
        // nothing
    }
}
