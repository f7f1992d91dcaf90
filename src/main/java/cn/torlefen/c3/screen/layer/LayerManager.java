/*
 * Holds the scene's popup layers and reacts to seven event ids. Each of the five screen ids builds
 * a new layer, then attaches its background and the layer itself. Id 1006 removes and destroys the
 * layer passed as data, and -2002 sends the data to the SDK agent as a prefixed event.
 */
package cn.torlefen.c3.screen.layer;

import cn.torlefen.c3.constant.EventConstants;
import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.core.EventListener;
import cn.stgame.engine.ui.UiGroup;
import com.celtgame.sdk.CeltAgent;

/**
 * 场景主界面
 * 视图容器
 */
public class LayerManager extends UiGroup implements EventListener {

    public LayerManager() {
        // onDestroy unregisters these same seven ids, so an id added here needs a matching line
        // there.
        EventBus.register(1002, this);
        EventBus.register(1003, this);
        EventBus.register(1004, this);
        EventBus.register(1005, this);
        EventBus.register(1001, this);
        EventBus.register(1006, this);
        EventBus.register(-2002, this);
        // Posted after registering, so this manager already listens for 1002 and attaches the
        // start screen.
        EventBus.post(1002);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(1002, this);
        EventBus.unregister(1003, this);
        EventBus.unregister(1004, this);
        EventBus.unregister(1005, this);
        EventBus.unregister(1001, this);
        EventBus.unregister(1006, this);
        EventBus.unregister(-2002, this);
        super.onDestroy();
    }

    @Override
    public void onEvent(int eventId, Object data) {
        // Stays null for -2002, 1006 and any unlisted id, so only the five screen ids reach the
        // attach step below.
        BaseLayer nextLayer = null;
        switch (eventId) {
            case 1004: //排行榜
                nextLayer = new WinRankLayer();
                break;
            case 1005: //个人统计
                nextLayer = new WinStatLayer();
                break;
            case 1001: //促销
                // data must be a non-null Boolean; it becomes the popup's canPay flag.
                nextLayer = new PromoLayer((Boolean) data);
                break;
            case 1002: //开始界面
                nextLayer = new WinStartLayer();
                break;
            case 1003: //结算
                nextLayer = new WinEndLayer();
                break;
            case -2002: //上报
                CeltAgent.getInstance().onEvent(EventConstants.PREFIX + data);
                break;
            case 1006: //关闭
                // data must be the layer to close; it leaves this group with its background before
                // its onDestroy runs.
                BaseLayer layerToHide = (BaseLayer) data;
                detach(layerToHide.background); //关闭背景
                detach(layerToHide); //关闭对象
                layerToHide.onDestroy();
                break;
        }
        if (nextLayer != null) {
            attach(nextLayer.background); //添加背景
            attach(nextLayer); //添加对象
        }
    }

}
