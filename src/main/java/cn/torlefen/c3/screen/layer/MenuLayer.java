/*
 * Adds the sound switch and the rank and stats buttons to a layer, and bind brings their taps back
 * through onClick. The switch flips the shared SoundManager flag, so it silences every sound, and
 * it shows frame 0 when sound is on and 1 when off. The rank and stats buttons only post 1004 and
 * 1005.
 */
package cn.torlefen.c3.screen.layer;

import cn.stgame.engine.SoundManager;
import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.ui.UiElement;
import org.andengine.input.touch.a;

/** The sound switch and the rank and stats buttons of the start and end layers. */
public class MenuLayer extends BaseLayer {

    @Override
    public void onCreate() {
        super.onCreate();
        bind("btnSound");
        bind("btnRank");
        bind("btnStat");
        showSound();
    }

    @Override
    public void onClick(UiElement e, a t) {
        super.onClick(e, t);
        if (e.name.equals("btnSound")) { //声音开关
            SoundManager.getInstance().enabled = !SoundManager.getInstance().enabled;
            showSound();
        } else if (e.name.equals("btnRank")) { //排行榜
            EventBus.post(1004);
        } else if (e.name.equals("btnStat")) { //个人统计
            EventBus.post(1005);
        }
    }

    private void showSound() {
        find("btnSound").showFrame(SoundManager.getInstance().enabled ? 0 : 1);
    }
}
