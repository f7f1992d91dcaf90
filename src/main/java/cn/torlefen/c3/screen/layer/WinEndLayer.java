/*
 * Drives the end-of-game result screen. It fills score and best score from GameManager, starts
 * listening for message 20001 and requests a rank refresh. The percentage that message carries
 * then fills the rank line and the share text. Its buttons close this layer with 1006 and post
 * follow-up events for retry or home.
 */
package cn.torlefen.c3.screen.layer;

import android.view.KeyEvent;

import cn.stgame.engine.SoundManager;
import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.ui.UiElement;
import cn.stgame.engine.utils.Logger;
import cn.torlefen.c3.constant.Config;
import com.celtgame.sdk.CeltAgent;
import org.andengine.input.touch.a;

public class WinEndLayer extends MenuLayer {

    /**
     * Percentage from the latest 20001 message; it stays 0 until one arrives, so a share sent
     * before then reports 0%.
     */
    int rank;

    public WinEndLayer() {
        load("game123/ui.json", "WinEnd");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        background.setColor(org.andengine.util.color.a.q);
        background.addModifier(new org.andengine.entity.modifier.a(0.5f, 0, 0.8f));
        bind("btnHome");
        bind("btnRetry");
        bind("btnShare");
        listen(20001);
        GameManager.refreshRank();
        setText("txtRank", "");
        setText("txtScore", "" + GameManager.session.getScore());
        setText("txtBestScore", "" + GameManager.profile.bestScore);
        SoundManager.getInstance().play("game123/sound/victory.mp3");
        // Without sharing, the share button is hidden and four buttons each move 50 units right,
        // so an x of 100 becomes 150.
        if (Config.getInt("HAS_SHARE") == 0) { //是否有分享功能
            find("btnShare").setVisible(false);
            find("btnHome").setX(find("btnHome").getX() + 50);
            find("btnSound").setX(find("btnSound").getX() + 50);
            find("btnRank").setX(find("btnRank").getX() + 50);
            find("btnStat").setX(find("btnStat").getX() + 50);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessage(int eventId, Object data) {
        super.onMessage(eventId, data);
        if (eventId == 20001) {
            // data must be a Float; intValue truncates toward zero, so 87.9 shows as 87.
            rank = ((Float) data).intValue();
            setText("txtRank", "超越全国" + rank + "%的玩家");
        }
    }

    @Override
    public void onClick(UiElement e, a t) {
        super.onClick(e, t);
        if (e.name.equals("btnRetry")) { //重玩
            EventBus.post(1006, this);
            // 1006 goes out before 2001, the same close-then-act order the home button uses with
            // 2003 and 1002.
            EventBus.post(2001);
        } else if (e.name.equals("btnShare")) {
            try {
                String roleName = "八戒";
                // roleId 3, 2 and 1 get their own names; any other id keeps the default name.
                if (GameManager.session.roleId == 3) {
                    roleName = "唐僧";
                } else if (GameManager.session.roleId == 2) {
                    roleName = "悟空";
                } else if (GameManager.session.roleId == 1) {
                    roleName = "沙僧";
                }
                String text = "我用" + roleName + "打西瓜获得" + GameManager.session.getScore() + "分,"
                        + "超过全国" + rank + "%玩家,你也来试试！";
                CeltAgent.getInstance().onShare(CeltAgent.SHARE_QQ_ZONE, "水果西游", text, 0);
            } catch (Exception ex) {
                Logger.log("error::share->" + ex);
            }
        } else if (e.name.equals("btnHome")) { //主页
            EventBus.post(1006, this);
            EventBus.post(2003);
            // 1002 makes the layer manager attach a new start screen.
            EventBus.post(1002);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key code, back included, marks each key as handled by this
        // layer.
        return true;
    }

}
