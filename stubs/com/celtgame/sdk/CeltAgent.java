package com.celtgame.sdk;

import android.util.Log;

/**
 * Stand-in for the outside analytics, share and billing SDK: it logs what it is given under the
 * tag CeltAgent. Payment answers unpaid unless a test's own call to setPaid says otherwise.
 */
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
        Log.i("CeltAgent", "onShare " + target + " " + title + " " + text);
    }

    public void pay(int type, PayListener listener) {
        Log.i("CeltAgent", "pay " + type + " " + paid);
        listener.onPayResult(paid);
    }

    /** For tests only: what the next payments answer. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
