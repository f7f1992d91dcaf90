/*
 * Robolectric tests that drive the whole app through a fresh MainActivity per test. Taps are
 * computed from element positions and sent as finger lifts, and the back key is dispatched as a
 * key press. frames advances the main looper so the engine loop, main-thread posts and dialogs
 * run. Network tests start a local RankServer on RANK_URL's port and poll with await until the
 * background request's answer has been delivered.
 */
package cn.torlefen.c3.screen.layer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.stgame.engine.Engine;
import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.core.EventListener;
import cn.stgame.engine.ui.UiElement;
import cn.stgame.engine.ui.UiGroup;
import cn.stgame.engine.ui.UiText;
import cn.torlefen.c3.MainActivity;
import cn.torlefen.c3.PayManager;
import cn.torlefen.c3.constant.Config;
import com.celtgame.sdk.CeltAgent;
import org.andengine.entity.text.b;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import rankserver.RankServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    MainActivity activity;
    RankServer server;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void stop() {
        // Resets the agent's paid flag so a purchase in one test does not carry into the next.
        CeltAgent.getInstance().setPaid(false);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startShowsTheStartLayer() throws Exception {
        startServer();
        UiGroup play = find("btnPlay");
        assertTrue(play.parent instanceof WinStartLayer);
        assertTrue(play.isVisible());
    }

    @Test
    public void rankAndStatsCloseByButtonAndBackKey() {
        tap("btnRank");
        BaseLayer rank = (BaseLayer) find("btnRename").parent;
        tap("btnReturn");
        assertNull(find("btnRename"));
        // The rank layer's background went with it.
        assertNull(rank.background.parent);
        EventBus.post(10001);
        // Posting the no-connection event after the rank layer has closed shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        tap("btnStat");
        back();
        assertNull(find("stat_0"));
        // Back on the start layer is consumed by BaseLayer, so the activity keeps running.
        back();
        assertTrue(find("btnPlay").isVisible());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void soundSwitchSilencesTheEndLayer() {
        int[] played = {0};
        // Every media source reports a 100 ms duration so prepare succeeds, and the create
        // listener counts players.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0]++);
        tap("btnSound");
        tap("btnPlay");
        GameManager.gameOver(10, 1);
        // With sound off, the end of the game plays nothing.
        assertEquals(0, played[0]);
        tap("btnSound");
        tap("btnRetry");
        GameManager.gameOver(10, 1);
        assertEquals(1, played[0]);
    }

    @Test
    public void shownTextJoinsTextsWhenItsFadeStarts() {
        TextLayer layer = new TextLayer();
        // Attached under the grandparent of btnPlay, so the engine updates it each frame.
        find("btnPlay").parent.parent.attach(layer);
        b text = new b("+10");
        layer.showText(text);
        // Before any frame has run, the fade has not begun.
        assertTrue(layer.texts.isEmpty());
        frames();
        assertEquals(Arrays.asList(text), layer.texts);
    }

    @Test
    public void listenerLeavingDuringAPostKeepsThePost() {
        int[] calls = {0};
        EventBus.register(9, new EventListener() {
            @Override
            public void onEvent(int eventId, Object data) {
                EventBus.unregister(9, this);
            }
        });
        // This listener is in the post's snapshot and stays registered, so it runs exactly once.
        EventBus.register(9, (eventId, data) -> calls[0]++);
        EventBus.post(9);
        assertEquals(1, calls[0]);
    }

    @Test
    public void twoGamesFillTheEndAndStatsLayersAndTheShare() {
        // Owning role 1 lets the game start with it.
        GameManager.profile.roleIds.add(1);
        tap("btnSwitch1");
        tap("btnPlay");
        GameManager.gameOver(120, 6);
        GameManager.Session first = GameManager.session;
        tap("btnRetry");
        // Retry starts a new session.
        assertNotSame(first, GameManager.session);
        GameManager.gameOver(80, 2);
        assertEquals("80", text(find("btnRetry").parent, "txtScore"));
        assertEquals("120", text(find("btnRetry").parent, "txtBestScore"));
        tap("btnShare");
        // The role name is the title for pay type 2, which by PayManager's rule is role 1.
        assertTrue(lastAgentLog(), lastAgentLog().startsWith("onShare 我用沙僧打西瓜获得80分"));
        tap("btnStat");
        // Both columns match because both games fall on the same day of a new profile.
        String[] expected = {"2", "120", "100", "4%"};
        for (int n = 0; n < 4; n++) {
            assertEquals(expected[n], text(find("stat_" + n), "value_0"));
            assertEquals(expected[n], text(find("stat_" + n), "value_1"));
        }
        tap("btnReturn");
        tap("btnHome");
        assertNull(find("btnRetry"));
        assertTrue(find("btnPlay").isVisible());
    }

    @Test
    public void playingRoleThreeUnownedUsesUpATry() {
        tap("btnSwitch3");
        assertEquals("还有3次试用", text(find("spSwitch"), "txtTryNum"));
        tap("btnPlay");
        GameManager.gameOver(10, 0);
        tap("btnHome");
        tap("btnSwitch3");
        // One game with role 3 unowned spent a try, down from 3.
        assertEquals("还有2次试用", text(find("spSwitch"), "txtTryNum"));
    }

    @Test
    public void freeModeCyclesRolesAndBuysThroughThePromotionButNotHiddenOrRemovedButtons() {
        reopen("FREE_MODE", "1");
        UiGroup switchSprite = find("spSwitch");
        tap("btnBuy");
        tap(1, 101);
        // Taps on a hidden buy button and at a bare point open no promotion.
        assertNull(find("btnClose"));
        assertEquals(0, switchSprite.frame);
        tap("btnSwitch");
        assertEquals(1, switchSprite.frame);
        // An unowned role shows its price and buy button.
        assertTrue(find("txtPrice").isVisible() && find("btnBuy").isVisible());
        tap("btnPlay");
        assertEquals("请先购买新角色！", ShadowToast.getTextOfLatestToast());
        tap("btnSwitch");
        tap("btnSwitch");
        tap("btnSwitch");
        // Four switches bring the frame back to 0, and role 0 is owned, so its price is hidden.
        assertEquals(0, switchSprite.frame);
        assertFalse(find("txtPrice").isVisible());
        tap("btnSwitch");
        tap("btnBuy");
        // The visible buy button opens the promotion.
        assertNotNull(find("btnClose"));
    }

    @Test
    public void paidModeSendsALockedRoleToPayment() {
        tap("btnFirstPay");
        assertTrue(find("btnFirstPay").isVisible());
        tap("btnSwitch2");
        tap("btnPlay");
        // The start layer closes, and the session keeps role 0.
        assertNull(find("btnPlay"));
        assertEquals(0, GameManager.session.roleId);
        EventBus.post(1002);
        CeltAgent.getInstance().setPaid(true);
        tap("btnFirstPay");
        // With the agent reporting success, the first-pay button hides.
        assertFalse(find("btnFirstPay").isVisible());
        tap("btnSwitch2");
        tap("btnPlay");
        assertEquals(2, GameManager.session.roleId);
        EventBus.post(1002);
        tap("btnSwitch2");
        assertFalse(find("txtPrice").isVisible());
    }

    @Test
    public void promotionFollowsTheConfigAndClosesOnEitherButton() {
        PayManager.buy(2, 1001);
        // buy posts 1001 with the PAY_ENABLED state, and the title shown is the one for pay type
        // 4, the default promotion type.
        assertEquals("购 买", text(find("btnOK_1"), "txtName"));
        assertEquals("唐僧", text(find("spTitle"), "txtTitle"));
        tap("btnClose");
        assertNull(find("btnClose"));
        assertEquals("onEvent c3_30002", lastAgentLog());
        PayManager.buy(2, 1001);
        tap("btnOK_1");
        assertNull(find("btnClose"));
        // The promotion's buy button pays for type 4.
        assertEquals("pay 4", lastAgentLog());
        Config.values.setProperty("PAY_ENABLED", "0");
        Config.values.setProperty("HAS_PAY_TITLE", "0");
        PayManager.buy(2, 1001);
        // With pay off, the promotion shows its other button and no title.
        assertEquals("确定", text(find("btnOK_2"), "txtName"));
        assertFalse(find("spTitle").isVisible());
        tap("btnOK_2");
        assertNull(find("btnClose"));
        assertEquals("onEvent c3_30001", lastAgentLog());
    }

    void startServer() throws Exception {
        // The server listens on the port named in RANK_URL, so GameManager.request reaches it.
        server = new RankServer(Uri.parse(Config.get("RANK_URL")).getPort());
    }

    static void answerName(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        // Clicking the positive button runs UserDialog's confirm handler.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String rows() {
        ArrayList<String> names = new ArrayList<String>();
        // Reads the text of every txtName under the rank layer, in tree order.
        for (UiGroup name : find("btnRename").parent.findAll("txtName")) {
            names.add(((UiText) name).getText());
        }
        return names.toString();
    }

    @Test
    public void newPlayerIsCreatedListedAndRenamed() throws Exception {
        startServer();
        for (int n = 0; n < 12; n++) {
            server.add("p" + n, 100 + n);
        }
        tap("btnRank");
        answerName("悟能");
        // Opening the rank on a new profile brings up the name dialog.
        await(() -> !rows().equals("[]"));
        // The list starts from the highest scores and does not mark the player.
        assertTrue(rows(), !rows().contains("(我)") && rows().startsWith("[p11, p10"));
        tap("btnRankMe");
        await(() -> rows().contains("悟能(我)"));
        tap("btnRename");
        answerName("八戒");
        await(() -> "改名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(), rows().contains("八戒(我)"));
    }

    @Test
    public void endLayerShowsThePercentBeaten() throws Exception {
        startServer();
        server.add("a", 50);
        server.add("b", 100);
        server.add("c", 150);
        tap("btnPlay");
        GameManager.gameOver(120, 0);
        await(() -> text(find("btnRetry").parent, "txtRank").equals("超越全国66%的玩家"));
    }

    @Test
    public void failedRequestToastsANetworkError() throws Exception {
        // No server is started, so the connection fails and the request posts 10001.
        tap("btnRank");
        answerName("悟能");
        await(() -> "网络异常，无法读取数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    static UiGroup find(String name) {
        return Engine.get().root.find(name);
    }

    static String text(UiGroup group, String name) {
        return ((UiText) group.find(name)).getText();
    }

    void tap(String name) {
        float x = 1;
        float y = 1;
        // Sums positions up the parent chain to get screen coordinates, and the extra 1 puts the
        // point inside the half-open box. Example: a button at 20,30 in a group at 100,0 is tapped
        // at 121,31.
        for (UiElement e = find(name); e != null; e = e.parent) {
            x += e.getX();
            y += e.getY();
        }
        tap(x, y);
    }

    void tap(float x, float y) {
        // Only a finger lift is sent, the one action Engine.onTouch handles.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        frames();
    }

    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames();
    }

    static void frames() {
        // 100 ms of looper time runs about six 16 ms frames, plus any posted answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 100 && !done.getAsBoolean(); n++) {
            // Sleeping lets the request thread finish, and frames then delivers its main-thread
            // answer. It gives up after 100 rounds, about 3 s of sleep.
            Thread.sleep(30);
            frames();
        }
        assertTrue(done.getAsBoolean());
    }

    static void reopen(String key, String value) {
        Config.values.setProperty(key, value);
        // Changes the value, then posts 1006 with the start layer and then 1002; the free-mode
        // test relies on the start layer reflecting the new value afterwards.
        EventBus.post(1006, find("btnPlay").parent);
        EventBus.post(1002);
    }

    static String lastAgentLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CeltAgent");
        // Throws if the agent has logged nothing.
        return logs.get(logs.size() - 1).msg;
    }
}
