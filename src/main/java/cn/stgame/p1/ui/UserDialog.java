package cn.stgame.p1.ui;

import android.app.AlertDialog;
import android.widget.EditText;

import cn.stgame.engine.Engine;
import cn.torlefen.c3.screen.layer.GameManager;
import cn.torlefen.c3.screen.layer.WinRankLayer;

/**
 * 昵称对话框
 * One name field; an empty name sends nothing.
 */
public class UserDialog {

    private interface NameListener {
        void onName(String name);
    }

    /** Asks a name and creates the user with it. */
    public static void show() {
        ask("", GameManager::createUser);
    }

    /** Asks a new name, starting from the current one, and hands it to the layer. */
    public static void show(int type, String name, WinRankLayer layer) {
        ask(name, layer::saveName);
    }

    private static void ask(String name, final NameListener listener) {
        final EditText field = new EditText(Engine.get().context);
        field.setText(name);
        new AlertDialog.Builder(Engine.get().context)
                .setTitle("请输入昵称")
                .setView(field)
                .setPositiveButton("确定", (dialog, which) -> {
                    String text = field.getText().toString().trim();
                    if (!text.isEmpty()) {
                        listener.onName(text);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
