/*
 * Drives the UI tree. A main-thread handler calls run about every 16 ms; run passes the elapsed
 * seconds to root.update and reposts itself while this is still the current engine. MainActivity
 * forwards touches and keys here. A finger lift goes to the click listener of the top-most
 * clickable element under it, and keys are passed down the tree from root.
 */
package cn.stgame.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.ui.UiElement;
import cn.stgame.engine.ui.UiGroup;
import org.andengine.input.touch.a;

/** Runs the UI tree's frames on the main thread and hands it taps and keys. */
public class Engine implements Runnable {

    public static boolean debug;
    public static boolean offline;
    private static Engine instance;

    public final Context context;
    public final UiGroup root = new UiGroup();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastFrame = SystemClock.uptimeMillis();

    private Engine(Context context) {
        this.context = context;
        // Queues the first frame; run keeps the loop going from there.
        handler.post(this);
    }

    public static Engine init(Context context) {
        EventBus.clear();
        instance = new Engine(context);
        return instance;
    }

    public static Engine get() {
        return instance;
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        // Example: frames at 1000 and 1016 ms give a delta of 0.016 s.
        root.update((now - lastFrame) / 1000f);
        lastFrame = now;
        // An engine replaced by a later init stops rescheduling, so only one frame loop keeps
        // running.
        if (instance == this) {
            handler.postDelayed(this, 16);
        }
    }

    public void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public boolean onTouch(MotionEvent event) {
        UiElement e = event.getAction() == MotionEvent.ACTION_UP ? root.hit(event.getX(), event.getY()) : null;
        if (e == null) {
            return false;
        }
        e.clickListener.onClick(e, new a(event.getX(), event.getY()));
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return root.onKeyDown(keyCode, event);
    }
}
