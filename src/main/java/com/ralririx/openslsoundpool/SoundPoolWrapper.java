/*
 * Routes play and load either to an OpenSL pool or to a Java SoundPool of five streams made at
 * construction, using the Java pool whenever OpenSL is not requested or openSLSoundPool is null.
 */
package com.ralririx.openslsoundpool;

import android.content.Context;

public final class SoundPoolWrapper {
	private OpenSLSoundPool openSLSoundPool;
	private JavaSoundPool javaSoundPool;

	public SoundPoolWrapper() {
		javaSoundPool = new JavaSoundPool(5);
	}

	private void release() {
		javaSoundPool.release();
		if (openSLSoundPool != null) {
			openSLSoundPool.release();
		}
	}

	public final int play(int soundId, float volume, boolean needOpenSL) {
		return needOpenSL && openSLSoundPool != null ? openSLSoundPool.play(soundId, volume) : javaSoundPool.play(soundId, volume);
	}

	public final int load(Context context, int resId, boolean needOpenSL) {
		return needOpenSL && openSLSoundPool != null ? openSLSoundPool.load(context, resId) : javaSoundPool.load(context, resId);
	}
}
