package cn.stgame.engine;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import cn.stgame.engine.utils.Logger;

public class SoundManager {

    private static final SoundManager instance = new SoundManager();
    private boolean enabled = true;

    public static SoundManager getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Plays a sound asset once, unless sound is switched off. */
    public void play(String path) {
        if (!enabled) {
            return;
        }
        try {
            AssetFileDescriptor fd = Engine.get().context.getAssets().openFd(path);
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Logger.log("sound " + path + ": " + e);
        }
    }
}
