/*
 * Shows a leaderboard that switches between the top list and the player's own rank. onCreate opens
 * a user dialog when the profile has no uuid; otherwise it loads the list, and a 20003 message
 * also triggers a load. Lists arrive as 20002 messages and are drawn as rows under rankList. The
 * last list is cached so that a 20004 rename can redraw it on the next update.
 */
package cn.torlefen.c3.screen.layer;

import cn.torlefen.c3.Backgrounds;
import cn.torlefen.c3.vo.ORankItem;
import cn.stgame.engine.Engine;
import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.ui.UiElement;
import cn.stgame.engine.ui.UiGroup;
import cn.stgame.p1.ui.UserDialog;
import org.andengine.input.touch.a;

import java.util.ArrayList;

public class WinRankLayer extends UiLayer {

    private UiGroup rankList;
    /**
     * True selects the player's own rank and false the top list; every load passes it to
     * GameManager.loadRank.
     */
    private boolean showMine;
    private ArrayList<ORankItem> rankItems;
    private boolean nameChanged;

    public WinRankLayer() {
        load("game123/ui.json", "WinRank");
    }

    @Override
    public void onDestroy() {
        rankList = null;
        rankItems = null;
        GameManager.clearRank();
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        background.setTexture(Backgrounds.get(GameManager.profile.sceneId));
        background.setAlpha(1.0f);
        bind("btnReturn");
        bind("btnRankMe");
        bind("btnRankTop");
        bind("btnRename");
        rankList = new UiGroup();
        rankList.setY(90);
        attach(rankList);
        listen(20002);
        listen(20004);
        listen(20003);
        listen(10002);
        listen(10001);
        showMine = false;
        // Without a uuid, loading waits for a 20003 message or a tab click.
        if (GameManager.profile.uuid == null) {
            UserDialog.show();
        } else {
            GameManager.loadRank(showMine);
        }
    }

    public void saveName(String name) {
        GameManager.setPlayerName(name);
    }

    @Override
    public void onMessage(int eventId, Object data) {
        super.onMessage(eventId, data);
        switch (eventId) {
            case 10001:
            case 10002:
                Engine.get().toast("网络异常，无法读取数据");
                break;
            case 20002:
                // data must be an ArrayList of ORankItem; the cast is unchecked.
                showRankItems((ArrayList<ORankItem>) data);
                break;
            case 20003:
                GameManager.loadRank(showMine);
                Engine.get().toast("创建用户成功");
                break;
            case 20004:
                // Only a flag is set here; the redraw and the toast happen in onUpdate.
                nameChanged = true;
                break;
        }
    }

    @Override
    public void onClick(UiElement e, a t) {
        super.onClick(e, t);
        if (e.name.equals("btnRename")) { //改名
            if (GameManager.profile.uuid == null) {
                UserDialog.show();
            } else {
                UserDialog.show(0, GameManager.profile.name, this);
            }
        } else if (e.name.equals("btnRankMe")) { //我的排名
            showMine = true;
            refreshTabs();
            GameManager.loadRank(showMine);
        } else if (e.name.equals("btnRankTop")) { //排行榜
            showMine = false;
            refreshTabs();
            GameManager.loadRank(showMine);
        } else if (e.name.equals("btnReturn")) {
            //返回
            EventBus.post(1006, this);
        }
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
        if (nameChanged) {
            nameChanged = false;
            // If no list has arrived yet, nothing is redrawn or toasted, but the flag is still
            // cleared.
            if (rankItems != null) {
                showRankItems(rankItems);
                Engine.get().toast("改名成功");
            }
        }
        // closeRequested comes from the superclass; the close is posted once and the flag is
        // reset.
        if (closeRequested) {
            EventBus.post(1006, this);
            closeRequested = false;
        }
    }

    private void refreshTabs() {
        // Only the button for the other view is visible: showMine true shows btnRankTop and hides
        // btnRankMe.
        find("btnRankMe").setVisible(!showMine);
        find("btnRankTop").setVisible(showMine);
        rankList.refresh();
    }

    private void showRankItems(ArrayList<ORankItem> items) {
        refreshTabs();
        rankItems = items;
        for (int i = 0; i < items.size(); i++) {
            ORankItem rankItem = items.get(i);
            UiGroup rankItemSprite = new UiGroup();
            rankItemSprite.load("game123/ui.json", "CpRankItem");
            setText("txtRank", "" + rankItem.rank, rankItemSprite);
            // A uid of 0 marks the player's own row, which shows the profile name with the (我)
            // suffix.
            setText("txtName", rankItem.uid == 0 ? (GameManager.profile.name + "(我)") : rankItem.name, rankItemSprite);
            setText("txtScore", "" + rankItem.bestScore, rankItemSprite);
            rankItemSprite.find("spThan").showFrame(rankItem.roleId);
            // Rows are 60 units apart from the top of rankList, which itself sits at y 90, so row
            // 2 is at 120 inside it.
            rankItemSprite.setY(i * 60);
            rankItemSprite.setX(0);
            this.rankList.attach(rankItemSprite);
        }
    }
}
