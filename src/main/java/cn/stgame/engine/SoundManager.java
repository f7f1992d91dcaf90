/*
 * Plays asset sounds through one shared instance, with a new MediaPlayer per call that releases
 * itself when playback ends. The enabled flag, flipped by the menu's sound button, turns every
 * later call into a no-op.
 */
package cn.stgame.engine;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import cn.stgame.engine.utils.Logger;

public class SoundManager {

    private static final SoundManager instance = new SoundManager();
    public boolean enabled = true;

    public static SoundManager getInstance() {
        return instance;
    }

    /** Plays a sound asset, unless sound is off. */
    public void play(String path) {
        try {
            if (enabled) {
                AssetFileDescriptor fd = Engine.get().context.getAssets().openFd(path);
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(fd);
                player.setOnCompletionListener(MediaPlayer::release);
                player.prepare();
                player.start();
                fd.close();
            }
        } catch (Exception e) {
            // Any failure, including a call made before Engine.init, is only logged.
            Logger.log(path + ": " + e);
        }
    }
}
