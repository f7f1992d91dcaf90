package cn.torlefen.c3.screen.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

import cn.stgame.engine.ui.UiGroup;
import cn.stgame.engine.ui.UiText;
import cn.torlefen.c3.constant.Config;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import rankserver.RankServer;

import java.util.ArrayList;

public class RankTest extends AppTest {

    RankServer server;

    @Before
    public void startServer() throws Exception {
        server = new RankServer(Uri.parse(Config.get("RANK_URL")).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void answerName(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String rows() {
        ArrayList<String> names = new ArrayList<String>();
        for (UiGroup name : find("btnRename").parent.findAll("txtName")) {
            names.add(((UiText) name).getText());
        }
        return names.toString();
    }

    @Test
    public void newPlayerIsCreatedListedAndRenamed() throws Exception {
        for (int n = 0; n < 12; n++) {
            server.add("p" + n, 100 + n);
        }
        tap("btnRank");
        answerName("悟能");
        await(() -> !rows().equals("[]"));
        assertTrue(rows(), !rows().contains("(我)") && rows().startsWith("[p11, p10"));
        tap("btnRankMe");
        await(() -> rows().contains("悟能(我)"));
        tap("btnRankTop");
        await(() -> !rows().contains("(我)"));
        tap("btnRankMe");
        await(() -> rows().contains("悟能(我)"));
        tap("btnRename");
        answerName("八戒");
        await(() -> "改名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(), rows().contains("八戒(我)"));
    }

    @Test
    public void endLayerShowsThePercentBeaten() throws Exception {
        server.add("a", 50);
        server.add("b", 100);
        server.add("c", 150);
        tap("btnPlay");
        GameManager.gameOver(120, 0);
        await(() -> text(find("btnRetry").parent, "txtRank").equals("超越全国66%的玩家"));
    }

    @Test
    public void failedRequestToastsANetworkError() throws Exception {
        server.stop();
        tap("btnRank");
        answerName("悟能");
        await(() -> "网络异常，无法读取数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
