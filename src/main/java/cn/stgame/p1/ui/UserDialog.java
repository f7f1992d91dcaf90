/*
 * Shows a dialog with a single text field prefilled with the given name. On confirm, the trimmed
 * text goes to GameManager.createUser when no layer is given, or to the layer's saveName
 * otherwise; whitespace alone counts as empty, and cancel does nothing.
 */
package cn.stgame.p1.ui;

import android.app.AlertDialog;
import android.widget.EditText;

import cn.stgame.engine.Engine;
import cn.torlefen.c3.screen.layer.GameManager;
import cn.torlefen.c3.screen.layer.WinRankLayer;

/** Asks a name; an empty one sends nothing. */
public class UserDialog {

    public static void show() {
        // A first-time name: the field starts empty and there is no layer, so confirming creates
        // the user.
        show(0, "", null);
    }

    public static void show(int type, String name, final WinRankLayer layer) {
        final EditText field = new EditText(Engine.get().context);
        field.setText(name);
        new AlertDialog.Builder(Engine.get().context)
                .setTitle("请输入昵称")
                .setView(field)
                .setPositiveButton("确定", (dialog, which) -> {
                    String text = field.getText().toString().trim();
                    if (text.isEmpty()) {
                        return;
                    }
                    if (layer == null) {
                        GameManager.createUser(text);
                    } else {
                        layer.saveName(text);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
