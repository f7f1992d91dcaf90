/*
 * Shows four statistics from the profile, each as a today value and a total value in its own stat
 * group: games played, best score, average score and a percentage computed from perfect and score.
 * The return button or a close request posts 1006 to remove the layer.
 */
package cn.torlefen.c3.screen.layer;

import cn.torlefen.c3.Backgrounds;
import cn.torlefen.c3.vo.OUserStat;
import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.ui.UiElement;
import cn.stgame.engine.ui.UiGroup;
import cn.stgame.engine.utils.Formats;
import org.andengine.input.touch.a;

public class WinStatLayer extends BaseLayer {

    public WinStatLayer() {
        load("game123/ui.json", "WinStat");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        background.setTexture(Backgrounds.get(GameManager.profile.sceneId));
        background.setAlpha(1.0f);
        bind("btnReturn");
        OUserStat stat = GameManager.profile.stat;
        showIntStat(find("stat_0"), stat.played.today, stat.played.total, "游戏次数");
        showIntStat(find("stat_1"), stat.bestScore.today, stat.bestScore.total, "最佳得分");
        // Average score per game, 0 when no games were played; 1f forces float division, so 7
        // points over 2 games gives 3.5 instead of 3.
        showFloatStat(find("stat_2"),
                (stat.played.today == 0 ? 0 : stat.score.today * 1f / stat.played.today),
                (stat.played.total == 0 ? 0 : stat.score.total * 1f / stat.played.total),
                "平均得分", 0);
        // perfect times 100 over score, rounded; perfect 37 and score 120 give 30.83, shown as
        // 31%. A zero score shows 0%.
        showSuffixStat(find("stat_3"),
                (stat.score.today == 0 ? 0 : Math.round(stat.perfect.today * 100f / stat.score.today)),
                (stat.score.total == 0 ? 0 : Math.round(stat.perfect.total * 100f / stat.score.total)),
                "一击成功率", "%");
    }

    /**
     * Each helper writes today into value_0, total into value_1 and the title into txtTitle of the
     * given group.
     */
    private void showIntStat(UiGroup group, int todayValue, int totalValue, String title) {
        setText("value_0", "" + todayValue, group);
        setText("value_1", "" + totalValue, group);
        setStatTitle(group, title);
    }

    private void showSuffixStat(UiGroup group, int todayValue, int totalValue, String title, String suffix) {
        setText("value_0", "" + todayValue + suffix, group);
        setText("value_1", "" + totalValue + suffix, group);
        setStatTitle(group, title);
    }

    private void showFloatStat(UiGroup group, float todayValue, float totalValue, String title, int digs) {
        setText("value_0", Formats.format(todayValue, digs), group);
        setText("value_1", Formats.format(totalValue, digs), group);
        setStatTitle(group, title);
    }

    private void setStatTitle(UiGroup group, String title) {
        setText("txtTitle", title, group);
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
        // closeRequested comes from the superclass; the close is posted once and the flag is
        // reset.
        if (closeRequested) {
            //返回
            EventBus.post(1006, this);
            closeRequested = false;
        }
    }

    @Override
    public void onClick(UiElement e, a t) {
        super.onClick(e, t);
        if (e.name.equals("btnReturn")) {
            //返回
            EventBus.post(1006, this);
        }
    }
}
