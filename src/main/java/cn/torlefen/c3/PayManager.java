/*
 * Reads the pay switches from Config, checks ownership in the saved profile and runs purchases
 * through CeltAgent. The agent's answer updates and saves the profile, and is then announced on
 * EventBus as 50002 for the first-pay pack or 50001 for a role.
 */
package cn.torlefen.c3;

import cn.stgame.engine.core.EventBus;
import cn.torlefen.c3.constant.Config;
import cn.torlefen.c3.screen.layer.GameManager;
import com.celtgame.sdk.CeltAgent;

/** A pay type is a role's id + 1, or 5 for the first-pay pack. */
public class PayManager {

    public static boolean isFreeMode() {
        return 1 == Config.getInt("FREE_MODE");
    }

    public static boolean isPayEnabled() {
        return 1 == Config.getInt("PAY_ENABLED");
    }

    public static boolean isPaid(int type) {
        // Example: type 3 asks whether role 2 is owned.
        return type == 5 ? GameManager.profile.hasBuyFirst : GameManager.profile.roleIds.contains(type - 1);
    }

    /** An eventId above 0 opens that layer first (1001: the promotion); else payment starts. */
    public static void buy(int type, int eventId) {
        if (eventId > 0) {
            EventBus.post(eventId, isPayEnabled());
        } else {
            startPay(type, eventId);
        }
    }

    public static void startPay(final int type, int eventId) {
        // The profile is saved even when payment fails, and the event carries the paid flag either
        // way.
        CeltAgent.getInstance().pay(type, paid -> {
            if (paid && type == 5) {
                GameManager.profile.hasBuyFirst = true;
            } else if (paid) {
                GameManager.profile.roleIds.add(type - 1);
            }
            GameManager.save();
            EventBus.post(type == 5 ? 50002 : 50001, paid);
        });
    }
}
