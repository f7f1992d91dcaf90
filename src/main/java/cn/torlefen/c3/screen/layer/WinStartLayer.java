package cn.torlefen.c3.screen.layer;

import android.view.KeyEvent;

import cn.torlefen.c3.PayManager;
import cn.torlefen.c3.constant.Config;
import cn.stgame.engine.Engine;
import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.ui.UiElement;
import cn.stgame.engine.ui.UiGroup;
import cn.stgame.engine.ui.UiText;
import cn.stgame.engine.utils.Formats;
import cn.stgame.engine.utils.Logger;
import org.andengine.input.touch.a;

import java.util.ArrayList;

public class WinStartLayer extends MenuLayer {

    private UiGroup switchSprite;
    private int selectedRole;

    public WinStartLayer() {
        load("game123/ui.json", "WinStart");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        background.setAlpha(0f);
        this.switchSprite = this.find("spSwitch");
        int role;
        // The random preselect happens only when pay is disabled and a draw in [0, 10000) exceeds
        // DEFAULT_SUPER_THAN_RATIO. A ratio of 7000 gives about a 30% chance; otherwise role is 0.
        if (!PayManager.isPayEnabled() && Math.random() * 10000 > Config.getInt("DEFAULT_SUPER_THAN_RATIO")) {
            //按比例随机预选一个角色
            double random = Math.random();
            // Above 0.66 gives 1, above 0.33 gives 2, and the rest give 3, each about a third.
            role = random > 0.66f ? 1 : random > 0.33 ? 2 : 3;
        } else {
            role = 0;
        }
        // This runs before the mode branch below, while both button sets still exist.
        selectRole(role);
        bind("btnPlay");
        // Paid mode keeps the four direct-pick buttons and removes the cycle and buy buttons; free
        // mode does the reverse.
        if (!PayManager.isFreeMode()) { //可付费模式
            bind("btnSwitch1", switchSprite);
            bind("btnSwitch2", switchSprite);
            bind("btnSwitch3", switchSprite);
            bind("btnSwitch4", switchSprite);
            switchSprite.find("btnSwitch").onDestroy();
            switchSprite.find("btnBuy").onDestroy();
        } else { //不可付费模式
            switchSprite.find("btnSwitch1").onDestroy();
            switchSprite.find("btnSwitch2").onDestroy();
            switchSprite.find("btnSwitch3").onDestroy();
            switchSprite.find("btnSwitch4").onDestroy();
            bind("btnSwitch", switchSprite);
            bind("btnBuy", switchSprite);
        }
        if (1 == Config.getInt("HAS_FIRST_PAY") && !GameManager.profile.hasBuyFirst) {
            find("btnFirstPay").setVisible(true);
            bind("btnFirstPay");
        } else {
            find("btnFirstPay").setVisible(false);
        }

        ArrayList<UiGroup> txtDescs = switchSprite.findAll("txtDesc");
        for (int i = 0; i < txtDescs.size(); i++) {
            UiText txtDesc = (UiText) txtDescs.get(i);
            txtDesc.setText(Formats.format(txtDesc.getText(), 5));
        }

        if (302 != Config.getInt("PAY_TYPE")) {
            setText("txtPhone", "", switchSprite);
        }
        listen(50001);
        listen(50002);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessage(int eventId, Object data) {
        super.onMessage(eventId, data);
        switch (eventId) {
            // In free mode this only refreshes the current choice. Otherwise true keeps the
            // selected role and false falls back to 0, then 2004 is posted and this layer closes.
            case 50001:
                if (PayManager.isFreeMode()) {
                    selectRole(selectedRole);
                } else {
                    if ((Boolean) data) {
                        GameManager.selectRole(selectedRole);
                    } else {
                        GameManager.selectRole(0);
                    }
                    EventBus.post(2004);
                    EventBus.post(1006, this);
                }
                break;
            case 50002:
                // Uses the same first-pay rule as onCreate, then refreshes the current selection.
                find("btnFirstPay").setVisible(1==Config.getInt("HAS_FIRST_PAY")&& !GameManager.profile.hasBuyFirst);
                selectRole(selectedRole);
                break;
        }
    }

    @Override
    public void onClick(UiElement e, a t) {
        Logger.log("WinStart::onClick");
        super.onClick(e, t);
        if (e.name.equals("btnSwitch")) {
            // Cycles 0, 1, 2, 3, then back to 0.
            int nextRole = selectedRole + 1;
            selectRole(nextRole > 3 ? 0 : nextRole);
        } else if (e.name.equals("btnFirstPay")) {
            PayManager.startPay(5, 0);
        } else if (e.name.equals("btnBuy")) {
            // Buys the shown frame plus one, the same +1 mapping btnPlay uses with selectedRole.
            PayManager.buy(switchSprite.frame + 1, 1001);
        } else if (e.name.equals("btnSwitch1")) {
            selectRole(1);
        } else if (e.name.equals("btnSwitch2")) {
            selectRole(2);
        } else if (e.name.equals("btnSwitch3")) {
            selectRole(3);
        } else if (e.name.equals("btnSwitch4")) {
            selectRole(0);
        } else if (e.name.equals("btnPlay")) {
            if (!PayManager.isFreeMode()) { //可付费模式
                // Paid mode sends a locked role to payment; any other role starts the game directly.
                if (isRoleLocked()) {
                    if (PayManager.isPayEnabled()) {
                        PayManager.startPay(selectedRole + 1, 1001);
                    } else {
                        PayManager.buy(selectedRole + 1, 1001);
                    }
                } else {
                    GameManager.startGame();
                    EventBus.post(2004);
                    EventBus.post(1006, this);
                }
            } else { //不可付费模式
                // Free mode blocks play on such a selection and shows a toast instead.
                if (isRoleLocked()) {
                    Engine.get().toast("请先购买新角色！");
                } else {
                    GameManager.startGame();
                    EventBus.post(2004);
                    EventBus.post(1006, this);
                }
            }
        }
    }

    private void selectRole(int role) {
        selectedRole = role;
        switchSprite.showFrame(role);
        GameManager.selectRole(role);
        UiGroup txtPrice = switchSprite.find("txtPrice");
        txtPrice.setVisible(isRoleLocked());
        if (PayManager.isFreeMode()) { //不可付费模式
            switchSprite.find("btnBuy").setVisible(isRoleLocked());
        }
        // The try-count label is only updated for role 3; other selections leave it as last set.
        if (role == 3) {
            if (!GameManager.profile.roleIds.contains(role)
                    && GameManager.profile.tryRole4Num > 0) { //还有试用次数
                switchSprite.find("txtTryNum").setVisible(true);
                setText("txtTryNum", "还有" + GameManager.profile.tryRole4Num + "次试用", switchSprite);
            } else {
                switchSprite.find("txtTryNum").setVisible(false);
            }
        }
    }

    private boolean isRoleLocked() {
        // True only for a non-zero selection that is absent from roleIds and is not role 3 with
        // tries left. For example, an unowned role 3 with 2 tries gives false, so it can be
        // played.
        return selectedRole != 0
                && !GameManager.profile.roleIds.contains(selectedRole)
                && !(GameManager.profile.tryRole4Num > 0 && 3 == selectedRole); //不是试着玩的三打白骨精
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

}
