/*
 * Entry activity: it sets up the engine, the config and the saved profile, then hangs the layer
 * manager under the root and forwards touches and keys to the engine.
 */
package cn.torlefen.c3;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.stgame.engine.Engine;
import cn.torlefen.c3.constant.Config;
import cn.torlefen.c3.screen.layer.GameManager;
import cn.torlefen.c3.screen.layer.LayerManager;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: init clears EventBus, which would drop the listeners that
        // GameManager.load registers, and load reads its file through the engine's context.
        Engine engine = Engine.init(this);
        Config.load(this);
        GameManager.load();
        engine.root.attach(new LayerManager());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return Engine.get().onTouch(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return Engine.get().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
