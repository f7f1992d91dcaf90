package cn.torlefen.c3.screen.layer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.stgame.engine.Engine;
import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.ui.UiElement;
import cn.stgame.engine.ui.UiGroup;
import cn.stgame.engine.ui.UiText;
import cn.torlefen.c3.MainActivity;
import cn.torlefen.c3.constant.Config;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the program; taps, keys and frames go through the activity and the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    static UiGroup find(String name) {
        return Engine.get().root.find(name);
    }

    static String text(UiGroup group, String name) {
        return ((UiText) group.find(name)).getText();
    }

    void tap(String name) {
        float x = 1;
        float y = 1;
        for (UiElement e = find(name); e != null; e = e.parent) {
            x += e.getX();
            y += e.getY();
        }
        tap(x, y);
    }

    void tap(float x, float y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        frames();
    }

    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames();
    }

    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the rank server's answers. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 100 && !done.getAsBoolean(); n++) {
            Thread.sleep(30);
            frames();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Reopens the start layer with a setting changed. */
    static void reopen(String key, String value) {
        Config.values.setProperty(key, value);
        EventBus.post(1006, find("btnPlay").parent);
        EventBus.post(1002);
    }

    static String lastAgentLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CeltAgent");
        return logs.get(logs.size() - 1).msg;
    }
}
