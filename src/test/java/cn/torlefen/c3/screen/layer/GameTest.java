package cn.torlefen.c3.screen.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTest extends AppTest {

    @Test
    public void twoGamesFillTheEndAndStatsLayers() {
        tap("btnPlay");
        GameManager.gameOver(120, 6);
        GameManager.Session first = GameManager.session;
        tap("btnRetry");
        assertNotSame(first, GameManager.session);
        GameManager.gameOver(80, 2);
        assertEquals("80", text(find("btnRetry").parent, "txtScore"));
        assertEquals("120", text(find("btnRetry").parent, "txtBestScore"));
        tap("btnStat");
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
    public void shareNamesTheRoleAndScore() {
        GameManager.profile.thanIds.add(1);
        tap("btnSwitch1");
        tap("btnPlay");
        GameManager.gameOver(120, 6);
        tap("btnShare");
        assertTrue(lastAgentLog(), lastAgentLog().startsWith("onShare 我用沙僧打西瓜获得120分"));
    }

    @Test
    public void playingRoleThreeUnownedUsesUpATry() {
        tap("btnSwitch3");
        assertEquals("还有3次试用", text(find("spSwitch"), "txtTryNum"));
        tap("btnPlay");
        GameManager.gameOver(10, 0);
        tap("btnHome");
        tap("btnSwitch3");
        assertEquals("还有2次试用", text(find("spSwitch"), "txtTryNum"));
    }
}
