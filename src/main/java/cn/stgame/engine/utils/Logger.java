/*
 * Writes debug-level messages to the Android log under the tag stgame.
 */
package cn.stgame.engine.utils;

import android.util.Log;

public class Logger {

    public static void log(String text) {
        Log.d("stgame", text);
    }
}
