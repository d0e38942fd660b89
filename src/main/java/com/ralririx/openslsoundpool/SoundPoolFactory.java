package com.ralririx.openslsoundpool;

/**
 * A Constructor factory for SoundPools.
 * 
 */
public final class SoundPoolFactory {

	/**
	 * Constructs a sound pool; OpenSLSoundPool is chosen if the OpenSL
	 * backend is supported.
	 * 
	 * @param maxStreams
	 *            max number of simultaneous playbacks.
	 * @return Constructed SoundPool
	 */
	private static SoundBackend create(int maxStreams) {
		SoundBackend soundBackend;
		// The choice rests only on OpenSLSoundPool.supported. The chosen backend's name goes to
		// stderr.
		if (OpenSLSoundPool.supported) {
			System.err.println("OpenSLSoundPool");
			soundBackend = new OpenSLSoundPool(maxStreams);
		} else {
			System.err.println("JavaSoundPool");
			soundBackend = new JavaSoundPool(maxStreams);
		}
		return soundBackend;
	}
}
