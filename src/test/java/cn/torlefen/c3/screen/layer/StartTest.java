package cn.torlefen.c3.screen.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.core.EventListener;
import cn.stgame.engine.ui.UiGroup;
import org.andengine.entity.text.b;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class StartTest extends AppTest {

    @Test
    public void startShowsTheStartLayer() {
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
        assertNull(rank.background.parent);
        EventBus.post(10001);
        assertNull(ShadowToast.getTextOfLatestToast());
        tap("btnStat");
        back();
        assertNull(find("stat_0"));
        back();
        assertTrue(find("btnPlay").isVisible());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void soundSwitchSilencesTheEndLayer() {
        int[] played = {0};
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0]++);
        tap("btnSound");
        tap("btnPlay");
        GameManager.gameOver(10, 1);
        assertEquals(0, played[0]);
        tap("btnSound");
        tap("btnRetry");
        GameManager.gameOver(10, 1);
        assertEquals(1, played[0]);
    }

    @Test
    public void shownTextJoinsTextsWhenItsFadeStarts() {
        TextLayer layer = new TextLayer();
        find("btnPlay").parent.parent.attach(layer);
        b text = new b("+10");
        layer.showText(text);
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
        EventBus.register(9, (eventId, data) -> calls[0]++);
        EventBus.post(9);
        assertEquals(1, calls[0]);
    }

    @Test
    public void hiddenOrRemovedButtonsTakeNoTap() {
        reopen("FREE_MODE", "1");
        UiGroup switchSprite = find("spSwitch");
        tap("btnBuy");
        assertNull(find("btnClose"));
        tap(1, 101);
        assertEquals(0, switchSprite.frame);
    }
}
