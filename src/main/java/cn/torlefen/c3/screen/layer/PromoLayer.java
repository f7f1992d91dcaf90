/*
 * Shows a promotion popup for the default promo type, whose buttons either close it or try a
 * purchase. Both paths report or buy, then post 1006 so the layer manager removes this layer.
 * canPay comes from the event data that opened the popup.
 */
package cn.torlefen.c3.screen.layer;

import cn.torlefen.c3.PayManager;
import cn.torlefen.c3.constant.Config;
import cn.torlefen.c3.constant.RoleNames;
import cn.stgame.engine.Engine;
import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.ui.UiElement;
import cn.stgame.engine.utils.Logger;
import org.andengine.input.touch.a;

public class PromoLayer extends UiLayer {

    private int promoType = GameManager.DEFAULT_PROMO_TYPE;
    private boolean canPay;

    public PromoLayer(boolean canPay) {
        this.canPay = canPay;
        Logger.log("SHOW PROMO:" + promoType + "_"+canPay);
        load("game123/ui.json","PopPromo");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        background.setAlpha(0.7f);
        bind("btnClose");
        bind("btnOK_1");
        bind("btnOK_2");
        showFrame(promoType);
        if(!PayManager.isPaid(promoType) && PayManager.isPayEnabled()){ //可以付费的情况
            setText("txtName", "购 买", find("btnOK_1"));
            setText("txtName", "购 买", find("btnOK_2"));
        }
        if(302!=Config.getInt("PAY_TYPE")){
            setText("txtPhone","");
        }
        if(1== Config.getInt("HAS_PAY_TITLE")){
            setText("txtTitle", RoleNames.getTitle(promoType), find("spTitle"));
        }else{
            find("spTitle").setVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(UiElement e, a t) {
        // The three names bound in onCreate are all at least five characters long, so substring(0,
        // 5) gives a prefix such as btnOK for both btnOK_1 and btnOK_2.
        Logger.log(e.name.substring(0, 5));
        super.onClick(e, t);
        if (e.name.equals("btnClose")) { //跳过
            GameManager.report(30002);
            EventBus.post(1006, this);
        }else if(e.name.substring(0, 5).equals("btnOK")){ //购买
            // A purchase starts only outside debug-online mode, for an unpaid promo, when canPay
            // is true; every other case reports 30001 instead.
            if (Engine.debug && !Engine.offline) {
                GameManager.report(30001);
            } else if (PayManager.isPaid(promoType)) {
                GameManager.report(30001);
            }else if(canPay){
                PayManager.buy(promoType,-1);
            }else{
                GameManager.report(30001);
            }
            EventBus.post(1006, this);
        }
    }

}
