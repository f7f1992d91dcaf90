package com.celtgame.sdk;

import android.util.Log;

/** Stand-in for the outside SDK: logs what it is given (tag CeltAgent); a payment answers unpaid unless a test's setPaid says otherwise. */
public class CeltAgent {

    public static final int SHARE_QQ_ZONE = 1;
    private static final CeltAgent instance = new CeltAgent();
    private boolean paid;

    public interface PayListener {
        void onPayResult(boolean paid);
    }

    public static CeltAgent getInstance() {
        return instance;
    }

    public void onEvent(String event) {
        Log.i("CeltAgent", "onEvent " + event);
    }

    public void onShare(int target, String title, String text, int image) {
        Log.i("CeltAgent", "onShare " + text);
    }

    public void pay(int type, PayListener listener) {
        Log.i("CeltAgent", "pay " + type);
        listener.onPayResult(paid);
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
