/*
 * Implements the SoundBackend calls on one Android SoundPool that plays on the music stream;
 * release must be the last call, since it drops the pool.
 */
package com.ralririx.openslsoundpool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public final class JavaSoundPool implements SoundBackend {
    SoundPool soundPool;

    /**
     * Constructor
     *
     * @param maxStreams
     *            max number of simultaneous playbacks.
     */
    public JavaSoundPool(int maxStreams) {
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public final int play(int soundId, float volume) {
        // Same volume on both channels, priority 0, no looping, normal rate 1.0.
        return soundPool.play(soundId, volume, volume, 0, 0, 1.0f);
    }

    @Override
    public final int load(Context context, int resId) {
        return soundPool.load(context, resId, 1);
    }

    @Override
    public final void release() {
        soundPool.release();
        soundPool = null;
    }
}
