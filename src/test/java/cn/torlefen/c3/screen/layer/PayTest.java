package cn.torlefen.c3.screen.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.stgame.engine.ui.UiGroup;
import cn.torlefen.c3.PayManager;
import cn.torlefen.c3.constant.Config;
import com.celtgame.sdk.CeltAgent;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTest {

    @After
    public void unpaid() {
        CeltAgent.getInstance().setPaid(false);
    }

    @Test
    public void freeModeCyclesRolesAndBuysThroughThePromotion() {
        reopen("FREE_MODE", "1");
        UiGroup switchSprite = find("spSwitch");
        tap("btnSwitch");
        assertEquals(1, switchSprite.frame);
        assertTrue(find("txtPrice").isVisible() && find("btnBuy").isVisible());
        tap("btnPlay");
        assertEquals("请先购买新角色！", ShadowToast.getTextOfLatestToast());
        tap("btnSwitch");
        tap("btnSwitch");
        tap("btnSwitch");
        assertEquals(0, switchSprite.frame);
        assertFalse(find("txtPrice").isVisible());
        tap("btnSwitch");
        tap("btnBuy");
        assertNotNull(find("btnClose"));
    }

    @Test
    public void paidModeSendsALockedRoleToPayment() {
        tap("btnFirstPay");
        assertTrue(find("btnFirstPay").isVisible());
        tap("btnSwitch2");
        tap("btnPlay");
        assertNull(find("btnPlay"));
        assertEquals(0, GameManager.session.roleId);
        GameManager.gameOver(10, 0);
        tap("btnHome");
        CeltAgent.getInstance().setPaid(true);
        tap("btnFirstPay");
        assertFalse(find("btnFirstPay").isVisible());
        tap("btnSwitch2");
        tap("btnPlay");
        assertEquals(2, GameManager.session.roleId);
        GameManager.gameOver(10, 0);
        tap("btnHome");
        tap("btnSwitch2");
        assertFalse(find("txtPrice").isVisible());
    }

    @Test
    public void promotionFollowsTheConfigAndClosesOnEitherButton() {
        PayManager.buy(2, 1001);
        assertEquals("购 买", text(find("btnOK_1"), "txtName"));
        assertEquals("唐僧", text(find("spTitle"), "txtTitle"));
        tap("btnClose");
        assertNull(find("btnClose"));
        assertEquals("onEvent c3_30002", lastAgentLog());
        PayManager.buy(2, 1001);
        tap("btnOK_1");
        assertNull(find("btnClose"));
        assertEquals("pay 4", lastAgentLog());
        Config.values.setProperty("PAY_ENABLED", "0");
        Config.values.setProperty("HAS_PAY_TITLE", "0");
        PayManager.buy(2, 1001);
        assertEquals("确定", text(find("btnOK_2"), "txtName"));
        assertFalse(find("spTitle").isVisible());
        tap("btnOK_2");
        assertNull(find("btnClose"));
        assertEquals("onEvent c3_30001", lastAgentLog());
    }
}
