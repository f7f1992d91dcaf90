/*
 * Group that also carries a text string, starting empty, for labels.
 */
package cn.stgame.engine.ui;

public class UiText extends UiGroup {

    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
