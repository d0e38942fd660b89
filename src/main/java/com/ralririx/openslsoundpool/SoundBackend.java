package com.ralririx.openslsoundpool;

import android.content.Context;

/**
 * Sound backend interface.
 * 
 */
public interface SoundBackend {

	/**
	 * Plays a sound matching sound id with volume
	 * 
	 * @param soundId
	 *            Sound id
	 * @param volume
	 *            Volume from 0.0 to 1.0
	 * @return Playback id.
	 */
	int play(int soundId, float volume);

	/**
	 * Loads a file from resource and return a sound id for playing.
	 * 
	 * @param context
	 *            Application context
	 * @param resId
	 *            Resource Id (eg. R.raw.sound)
	 * @return Sound id
	 */
	int load(Context context, int resId);

	/**
	 * Ends the backend's use. Call neither play nor load afterwards; JavaSoundPool fails on them.
	 */
	void release();

}
