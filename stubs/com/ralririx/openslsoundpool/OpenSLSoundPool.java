// Stand-in for the OpenSL ES sound pool of com.ralririx.openslsoundpool, whose native library is
// not available here. It reports itself unsupported, so SoundPoolFactory picks JavaSoundPool; if
// built anyway it plays through android.media.SoundPool.
package com.ralririx.openslsoundpool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public final class OpenSLSoundPool implements SoundBackend {
    public static boolean supported = false;

    private SoundPool soundPool;

    public OpenSLSoundPool(int maxStreams) {
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public int play(int soundId, float volume) {
        return soundPool.play(soundId, volume, volume, 0, 0, 1.0f);
    }

    @Override
    public int load(Context context, int resId) {
        return soundPool.load(context, resId, 1);
    }

    @Override
    public void release() {
        soundPool.release();
        soundPool = null;
    }
}
